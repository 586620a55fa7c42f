/*
 * Starts an APK download by binding DownloadService and hands control to
 * DownloadServiceConnection, which fills in binder and bound once the service connects.
 * startDownload must run first; until the connection callback fires, cancle and runOnBackaground
 * do nothing. The ApkDownloader, installer, config and failure listener built here are the objects
 * the connection passes to the service's start call.
 */
package app.update.task;

import android.content.Context;
import android.content.ServiceConnection;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionDownload;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.service.DownloadService;

import app.update.download.ApkDownloader;

/**
 * 新版本下载
 **/
public class VersionDownloader implements IUpdateVersionDownload {
    public Context context;
    public ServiceConnection connection;
    /**
     * Created here and passed to the service; cancle later reaches into its failureListener and
     * disposables to stop it.
     */
    public final ApkDownloader downloadTask;
    public final IUpdateVersionInstall installer;
    /**
     * Both are written by DownloadServiceConnection, not by this class; binder stays null until
     * the service connects.
     */
    public DownloadService.DownloadBinder binder;
    public boolean bound;
    public final UpdateConfig config;
    public final IUpdateVersionFailureListener failureListener;

    public VersionDownloader(Context context,
                             HttpClientConfig httpClientConfig,
                             BridgeConfig bridgeConfig,
                             UpdateConfig updateConfig,
                             IUpdateVersionFailureListener failureListener,
                             IUpdateVersionInstall installer) {
        this.context = context;
        this.downloadTask = new ApkDownloader(httpClientConfig, bridgeConfig, updateConfig, failureListener);
        this.installer = installer;
        this.config = updateConfig;
        this.failureListener = failureListener;
    }

    @Override
    public void cancle() {
        if (binder != null) {
            binder.stop("已取消下载");
            // disposed. 避免onFailure回调.
            downloadTask.failureListener = null;
            downloadTask.disposables.dispose();
        }
        // Unbinding when not bound would throw, so the flag guards it and is reset afterwards.
        if (bound && connection != null) {
            context.unbindService(connection);
            bound = false;
        }
    }

    @Override
    public void runOnBackaground() {
        // With no connected binder yet, moving to background has no visible effect.
        if (binder != null) {
            binder.showNotification();
        }
    }

    @Override
    public void startDownload(UpdateConfig config, DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback) {
        // A new connection is created per call, replacing the old reference; a previous binding is
        // not unbound here.
        connection = new DownloadServiceConnection(this, downloadInfo, callback);
        DownloadService.bind(context, connection);
    }
}
