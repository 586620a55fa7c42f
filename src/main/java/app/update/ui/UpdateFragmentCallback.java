/*
 * Fragment counterpart of UpdateDialogCallback. It drives the progress bar and buttons of an
 * UpdateDialogFragment, and skips every event once the fragment is being removed. Unlike the
 * dialog version, it resets the progress bar to 0 on start. It also dismisses with state loss
 * allowed, because service callbacks can arrive after the activity has saved its state.
 */
package app.update.ui;

import android.view.View;

import com.huawei.hiresearch.update.UpdateDialogFragment;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

import java.io.File;

/**
 * DialogFragment模式下版本更新回调
 **/
public class UpdateFragmentCallback implements DownloadUpdateVersionCallback {

    public final UpdateDialogFragment fragment;

    public UpdateFragmentCallback(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCompleted(File file) {
        // isRemoving guards against updating a fragment that is already being torn down.
        if (!fragment.isRemoving()) {
            fragment.mBtnBackgroundUpdate.setVisibility(View.GONE);
            if (fragment.updateConfig.isForce()) {
                fragment.showInstallButton(file);
            } else {
                // dismissAllowingStateLoss avoids the IllegalStateException a normal dismiss
                // throws after onSaveInstanceState.
                fragment.dismissAllowingStateLoss();
            }
        }
        return true;
    }

    @Override
    public void onError(Throwable t) {
        if (!fragment.isRemoving()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onProgress(long curr, long total) {
        if (!fragment.isRemoving()) {
            // Same float percentage as the dialog callback, for example 300 of 1200 gives 25, with
            // the same NaN or Infinity outcome when total is 0.
            fragment.mNumberProgressBar.setProgress(Math.round((float) curr / (float) total * 100));
            fragment.mNumberProgressBar.setMax(100);
        }
    }

    @Override
    public void onStart() {
        if (!fragment.isRemoving()) {
            fragment.mNumberProgressBar.setVisibility(View.VISIBLE);
            // The reset matters when a download restarts in the same fragment; otherwise the bar
            // would show the previous run's value.
            fragment.mNumberProgressBar.setProgress(0);
            fragment.mBtnUpdate.setVisibility(View.GONE);
            if (fragment.updateConfig.isSupportBackgroundUpdate()) {
                fragment.mBtnBackgroundUpdate.setVisibility(View.VISIBLE);
            } else {
                fragment.mBtnBackgroundUpdate.setVisibility(View.GONE);
            }
        }
    }

}
