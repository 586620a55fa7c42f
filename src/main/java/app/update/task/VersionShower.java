/*
 * Displays the update prompt. It uses a DialogFragment when a FragmentManager was supplied, and
 * otherwise falls back to a plain UpdateDialog. Both variants receive the same config, download
 * info and proxy.
 */
package app.update.task;

import androidx.fragment.app.FragmentManager;

import com.huawei.hiresearch.update.IUpdateProxy;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.UpdateDialog;
import com.huawei.hiresearch.update.UpdateDialogFragment;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionShow;

/**
 * 版本展示
 **/
public class VersionShower implements IUpdateVersionShow {

    public FragmentManager fragmentManager;

    public VersionShower(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Leaves fragmentManager null, so show always takes the plain-dialog branch.
     */
    public VersionShower() {
    }

    @Override
    public void show(UpdateConfig updateConfig, DownloadInfo downloadInfo, IUpdateProxy proxy) {
        if (fragmentManager != null) {
            UpdateDialogFragment.newInstance(updateConfig, downloadInfo, proxy).show(fragmentManager);
        } else {
            UpdateDialog.newInstance(updateConfig, downloadInfo, proxy).show();
        }
    }
}
