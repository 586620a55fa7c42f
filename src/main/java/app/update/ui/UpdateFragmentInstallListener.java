/*
 * Click listener for the fragment's install button that installs the file captured at
 * construction.
 */
package app.update.ui;

import android.view.View;

import com.huawei.hiresearch.update.UpdateDialogFragment;

import java.io.File;

/**
 * DialogFragment版本更新安装按钮点击事件
 **/
public class UpdateFragmentInstallListener implements View.OnClickListener {
    public final UpdateDialogFragment fragment;
    public final File file;

    public UpdateFragmentInstallListener(UpdateDialogFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        fragment.installApp(file);
    }
}
