/*
 * Forwards download progress and results to an UpdateDialog's views, ignoring every event once the
 * dialog is no longer showing. On start, it reveals the progress bar and hides the update button.
 * On completion, a forced update keeps the dialog open with an install button, while an optional
 * one just closes it.
 */
package app.update.ui;

import android.view.View;

import com.huawei.hiresearch.update.UpdateDialog;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

import java.io.File;

/**
 * Dialog模式版本更新回调类
 **/
public class UpdateDialogCallback implements DownloadUpdateVersionCallback {
    public final UpdateDialog dialog;

    public UpdateDialogCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCompleted(File file) {
        // The isShowing guard keeps late service callbacks from touching views of a closed dialog;
        // the method still returns true either way.
        if (dialog.isShowing()) {
            dialog.mBtnBackgroundUpdate.setVisibility(View.GONE);
            // A forced update keeps the dialog up, with an install button for the file, instead of
            // closing it.
            if (dialog.updateConfig.isForce()) {
                dialog.showInstallButton(file);
            } else {
                dialog.dismiss();
            }
        }
        return true;
    }

    @Override
    public void onError(Throwable t) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onProgress(long curr, long total) {
        if (dialog.isShowing()) {
            // The percentage is computed in float and rounded, for example 512 of 1024 gives 50. A
            // total of 0 divides to NaN or Infinity, which Math.round turns into 0 or
            // Integer.MAX_VALUE.
            dialog.mNumberProgressBar.setProgress(Math.round((float) curr / (float) total * 100));
            dialog.mNumberProgressBar.setMax(100);
        }
    }

    @Override
    public void onStart() {
        if (dialog.isShowing()) {
            dialog.mNumberProgressBar.setVisibility(View.VISIBLE);
            dialog.mBtnUpdate.setVisibility(View.GONE);
            // The background button appears only when the config allows continuing the download in
            // the background.
            if (dialog.updateConfig.isSupportBackgroundUpdate()) {// 后台更新
                dialog.mBtnBackgroundUpdate.setVisibility(View.VISIBLE);
            } else {
                dialog.mBtnBackgroundUpdate.setVisibility(View.GONE);
            }
        }
    }
}
