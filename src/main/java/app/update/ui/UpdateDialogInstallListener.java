/*
 * Click listener for the dialog's install button that installs the file it was created with.
 */
package app.update.ui;

import android.view.View;

import com.huawei.hiresearch.update.UpdateDialog;

import java.io.File;

/**
 * Dialog模式下安装按钮点击事件监听器
 **/
public class UpdateDialogInstallListener implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final File file;

    public UpdateDialogInstallListener(UpdateDialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.installApp(file);
    }
}
