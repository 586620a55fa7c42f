/*
 * Links a VersionDownloader to the bound DownloadService. When the service connects, it records
 * the binding on the downloader and starts the download through the binder, using the downloader's
 * config, task, installer and failure listener. This is why the downloader's cancel and background
 * calls only work after this callback has run.
 */
package app.update.task;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.service.DownloadService;

/**
 * 下载服务链接
 **/
public class DownloadServiceConnection implements ServiceConnection {
    public final VersionDownloader downloader;
    public final DownloadInfo downloadInfo;
    public final DownloadUpdateVersionCallback callback;

    public DownloadServiceConnection(VersionDownloader downloader, DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback) {
        this.downloader = downloader;
        this.downloadInfo = downloadInfo;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // bound and binder are set before start so that VersionDownloader.cancle can stop and
        // unbind even while the download runs.
        downloader.bound = true;
        downloader.binder = (DownloadService.DownloadBinder) service;
        downloader.binder.start(downloadInfo, downloader.config, callback, downloader.downloadTask, downloader.installer, downloader.failureListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared; the stale binder stays on the downloader, so cancle may still
        // call stop on it.
        downloader.bound = false;
    }
}
