/*
 * Installs a downloaded APK through ApkInstallUtil. It reports true on success; an IOException
 * becomes UpdateException code 6100, with that code's localized message, sent to the optional
 * failure listener, and the method returns false.
 */
package app.update.task;

import android.content.Context;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import app.update.core.internal.install.ApkInstallUtil;

import java.io.File;
import java.io.IOException;

/**
 * 版本安装
 **/
public class VersionInstaller implements IUpdateVersionInstall {

    public IUpdateVersionFailureListener failureListener;

    public VersionInstaller(IUpdateVersionFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    @Override
    public boolean onInstall(Context context, File apkFile, DownloadInfo downloadInfo) {
        try {
            ApkInstallUtil.install(context, apkFile);
            return true;
        } catch (IOException e) {
            // With a null listener, the failure is only visible through the false return value.
            if (failureListener != null) {
                UpdateException updateException = new UpdateException(6100,
                        ResManager.getString(6100), e);
                failureListener.onFailure(updateException);
            }
            return false;
        }
    }
}
