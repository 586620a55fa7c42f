/*
 * Key listener that blocks the back key while a forced update is shown, so the user cannot dismiss
 * the fragment's dialog.
 */
package app.update.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.hiresearch.update.UpdateDialogFragment;

/**
 * 版本更新界面KeyListener
 **/
public class UpdateFragmentKeyListener implements DialogInterface.OnKeyListener {
    public final UpdateDialogFragment fragment;

    public UpdateFragmentKeyListener(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the key. Other keys, a null config, or a non-forced update
        // return false and keep the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && fragment.updateConfig != null && fragment.updateConfig.isForce();
    }
}
