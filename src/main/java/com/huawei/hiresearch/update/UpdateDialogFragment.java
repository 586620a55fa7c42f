/*
 * DialogFragment form of the same prompt, for callers that have a FragmentManager. It reuses
 * UpdateDialog's layout, bindContent and showInstallButton, so both forms look and act alike. Its
 * state lives in public fields set by newInstance, not in fragment arguments. A fragment that the
 * FragmentManager re-creates therefore has those fields null, and onCreateView dismisses it. Every
 * close uses dismissAllowingStateLoss, so a click after the activity has saved its state does not
 * throw.
 */
package com.huawei.hiresearch.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.update.ui.UpdateFragmentCallback;
import app.update.ui.UpdateFragmentInstallListener;
import app.update.ui.UpdateFragmentKeyListener;
import app.update.util.CommonUtils;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;

/**
 * 新版本提示弹窗（FragmentActivity 时使用）
 */
public class UpdateDialogFragment extends DialogFragment {
    public static final String TAG = "UpdateDialogFragment";

    public UpdateConfig updateConfig;

    public DownloadInfo downloadInfo;

    public IUpdateProxy updateProxy;

    public Button mBtnUpdate;

    public View mBtnBackgroundUpdate;

    public View mBtnIgnore;

    public ProgressBar mNumberProgressBar;

    public static UpdateDialogFragment newInstance(UpdateConfig updateConfig, DownloadInfo downloadInfo,
                                                   IUpdateProxy proxy) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.updateConfig = updateConfig;
        fragment.downloadInfo = downloadInfo;
        fragment.updateProxy = proxy;
        return fragment;
    }

    /**
     * The showing flag is set before the show transaction commits, and onDismiss clears it.
     */
    public void show(FragmentManager fragmentManager) {
        updateProxy.setIsShowUpdateDialog(true);
        show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside never closes the dialog; back-key handling is left to
        // UpdateFragmentKeyListener, which gets this fragment.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new UpdateFragmentKeyListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This covers re-creation after the fields were lost. With no content to show, the
        // fragment closes itself and inflates nothing.
        if (updateConfig == null || downloadInfo == null || updateProxy == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View root = inflater.inflate(R.layout.update_dialog, container, false);
        // Binding is shared with UpdateDialog, including hiding the ignore button for a forced
        // update.
        UpdateDialog.bindContent(root, updateConfig, downloadInfo);
        mBtnUpdate = root.findViewById(R.id.update_btn_ok);
        mBtnBackgroundUpdate = root.findViewById(R.id.update_btn_background);
        mBtnIgnore = root.findViewById(R.id.update_btn_ignore);
        mNumberProgressBar = root.findViewById(R.id.update_progress);
        mBtnUpdate.setOnClickListener(v -> updateProxy.startDownload(updateConfig, downloadInfo,
                new UpdateFragmentCallback(this)));
        mBtnBackgroundUpdate.setOnClickListener(v -> {
            updateProxy.backgroundDownload();
            dismissAllowingStateLoss();
        });
        mBtnIgnore.setOnClickListener(v -> dismissAllowingStateLoss());
        // An already completed download turns the update button into the install button straight
        // away.
        if (CommonUtils.isDownloadComplete(downloadInfo)) {
            showInstallButton(CommonUtils.getDownloadFile(downloadInfo));
        }
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The proxy is null on a re-created fragment that was dismissed before any setup.
        if (updateProxy != null) {
            updateProxy.setIsShowUpdateDialog(false);
        }
    }

    /**
     * Valid only after onCreateView has assigned the view fields; before that they are null.
     */
    public void showInstallButton(File file) {
        UpdateDialog.showInstallButton(mNumberProgressBar, mBtnUpdate, new UpdateFragmentInstallListener(this, file));
    }

    public void installApp(File file) {
        updateProxy.startInstallApk(getContext(), file, updateConfig, downloadInfo);
        // A forced update keeps the fragment showing once the install has started.
        if (!updateConfig.isForce()) {
            dismissAllowingStateLoss();
        }
    }
}
