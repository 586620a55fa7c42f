/*
 * Decides whether a new version exists by comparing the server's latest version string with the
 * configured current version. It always attaches download info that points at the public Downloads
 * directory with the reported size. The other check hooks are left empty.
 */
package app.update.task;

import android.os.Environment;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;

/**
 * 新版本检查
 **/
public class UpdateVersionChecker implements IUpdateVersionCheck {
    public final UpdateConfig config;
    public final String downloadDir;

    public UpdateVersionChecker(UpdateConfig config) {
        this.config = config;
        // Resolved once per checker, so every download goes to the shared external Downloads
        // folder.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    @Override
    public void onBeforeCheck() {
    }

    @Override
    public UpdateVersionCheckResult onCheck(VersionInfo info) {
        UpdateVersionCheckResult result = new UpdateVersionCheckResult();
        // Any string difference counts as an update, with no ordering. For example, a latest of
        // "1.1.9" against a current of "1.2.0" still yields true, while equal strings yield false.
        result.setHasUpdate(!info.getLatestVersion().equals(config.getCurrentVersion()));
        result.setDownloadInfo(new DownloadInfo(info, downloadDir, info.getSize()));
        return result;
    }

    @Override
    public void onProcessResult(UpdateVersionCheckResult result) {

    }

    @Override
    public void onAfterCheck() {

    }
}
