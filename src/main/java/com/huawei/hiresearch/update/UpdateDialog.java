/*
 * Plain Dialog form of the update prompt. newInstance builds it from an UpdateConfig, the
 * DownloadInfo of the new version, and an IUpdateProxy that starts downloads and installs and
 * tracks whether a prompt is showing. initView binds the content through bindContent, which
 * UpdateDialogFragment reuses, and then wires the three buttons. The download callback and install
 * listener receive this dialog, so they can call showInstallButton and installApp. show sets the
 * proxy's showing flag and the dismiss listener clears it.
 */
package com.huawei.hiresearch.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.update.ui.UpdateDialogCallback;
import app.update.ui.UpdateDialogInstallListener;
import app.update.util.CommonUtils;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;

/**
 * 新版本提示弹窗（非 FragmentActivity 时使用）
 */
public class UpdateDialog extends Dialog {
    /**
     * These public fields are set by newInstance before initView reads them, and stay null on a
     * dialog made with the bare constructor.
     */
    public UpdateConfig updateConfig;

    public DownloadInfo downloadInfo;

    public IUpdateProxy updateProxy;

    public Button mBtnUpdate;

    public View mBtnBackgroundUpdate;

    public View mBtnIgnore;

    public ProgressBar mNumberProgressBar;

    /**
     * The bare constructor skips initView, so no layout, content or listeners exist; newInstance
     * is the working entry point.
     */
    public UpdateDialog(Context context) {
        super(context);
    }

    public static UpdateDialog newInstance(UpdateConfig updateConfig, DownloadInfo downloadInfo, IUpdateProxy proxy) {
        UpdateDialog dialog = new UpdateDialog(proxy.getContext());
        dialog.updateConfig = updateConfig;
        dialog.downloadInfo = downloadInfo;
        dialog.updateProxy = proxy;
        // This runs last, because initView and bindContent read the three fields just set.
        dialog.initView();
        return dialog;
    }

    private void initView() {
        setContentView(R.layout.update_dialog);
        // A forced update cannot be cancelled with back, and touching outside never closes either
        // kind.
        setCancelable(!updateConfig.isForce());
        setCanceledOnTouchOutside(false);
        // bindContent fills the decor view before the buttons are looked up, and it also hides the
        // ignore button for a forced update.
        bindContent(getWindow().getDecorView(), updateConfig, downloadInfo);
        mBtnUpdate = findViewById(R.id.update_btn_ok);
        mBtnBackgroundUpdate = findViewById(R.id.update_btn_background);
        mBtnIgnore = findViewById(R.id.update_btn_ignore);
        mNumberProgressBar = findViewById(R.id.update_progress);
        // UpdateDialogCallback gets this dialog, so it can drive the progress bar and later call
        // showInstallButton.
        mBtnUpdate.setOnClickListener(v -> updateProxy.startDownload(updateConfig, downloadInfo,
                new UpdateDialogCallback(this)));
        mBtnBackgroundUpdate.setOnClickListener(v -> {
            updateProxy.backgroundDownload();
            dismiss();
        });
        mBtnIgnore.setOnClickListener(v -> dismiss());
        // The listener fires on every close, whether by ignore, background, back or installApp, so
        // the proxy's flag is always cleared.
        setOnDismissListener(d -> updateProxy.setIsShowUpdateDialog(false));
        // When the package is already fully downloaded, the update button installs at once instead
        // of starting another download.
        if (CommonUtils.isDownloadComplete(downloadInfo)) {
            showInstallButton(CommonUtils.getDownloadFile(downloadInfo));
        }
    }

    /**
     * Fills in the parts both dialog forms share: title, summary, top image and theme color.
     * The ignore button is hidden for a forced update.
     */
    static void bindContent(View root, UpdateConfig updateConfig, DownloadInfo downloadInfo) {
        Context context = root.getContext();
        ((TextView) root.findViewById(R.id.update_tv_title)).setText(
                context.getString(R.string.update_lab_new_version, downloadInfo.getVersionInfo().getLatestVersion()));
        ((TextView) root.findViewById(R.id.update_tv_content)).setText(CommonUtils.getUpdateSummary(context, downloadInfo));
        root.findViewById(R.id.update_btn_ignore).setVisibility(updateConfig.isForce() ? View.GONE : View.VISIBLE);
        UpdateUIConfig uiConfig = updateConfig.getUiConfig();
        if (uiConfig == null) {
            return;
        }
        // Both settings use -1 for unset, which leaves the layout's own image and button colors in
        // place.
        if (uiConfig.getTopImageResId() != -1) {
            ImageView top = root.findViewById(R.id.update_iv_top);
            top.setImageResource(uiConfig.getTopImageResId());
            top.setVisibility(View.VISIBLE);
        }
        if (uiConfig.getThemeColor() != -1) {
            Button ok = root.findViewById(R.id.update_btn_ok);
            ok.setBackgroundColor(uiConfig.getThemeColor());
            // The text color follows the theme color for contrast: white on a dark color and black
            // on a light one.
            ok.setTextColor(CommonUtils.isColorDark(uiConfig.getThemeColor()) ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void show() {
        // The flag is set before super.show, so the proxy already counts the prompt as showing
        // while it appears.
        updateProxy.setIsShowUpdateDialog(true);
        super.show();
    }

    /**
     * 下载完成后显示安装按钮
     *
     * @param file 安装包
     */
    public void showInstallButton(File file) {
        showInstallButton(mNumberProgressBar, mBtnUpdate, new UpdateDialogInstallListener(this, file));
    }

    /**
     * The progress bar gives way to the update button, which now installs.
     */
    static void showInstallButton(ProgressBar progressBar, Button button, View.OnClickListener install) {
        // Shared with UpdateDialogFragment, which passes its own views. The new listener replaces
        // the download click handler on the same button.
        progressBar.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.update_lab_install);
        button.setOnClickListener(install);
    }

    /**
     * 安装；非强制更新时关闭弹窗
     *
     * @param file 安装包
     */
    public void installApp(File file) {
        updateProxy.startInstallApk(getContext(), file, updateConfig, downloadInfo);
        // A forced update keeps the prompt open after the install starts, so its install button
        // stays available.
        if (!updateConfig.isForce()) {
            dismiss();
        }
    }
}
