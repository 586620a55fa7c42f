/*
 * Android service that runs one app-update APK download. Clients call the static bind, receive a
 * DownloadBinder and call its start with the download info, config, downloader and listeners. The
 * binder wraps these in a FileDownloadCallBack whose Closeable is the service itself, so the
 * callback's close stops the service. A static running flag guarded by lockObj tracks activity:
 * bind and onBind set it, while close and onUnbind clear it. The static context and connection
 * saved by bind are what unBind later uses.
 */
package com.huawei.hiresearch.update.service;

import app.update.download.ApkDownloader;
import app.update.notification.NotificationHelper;
import app.update.util.CommonUtils;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.Closeable;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.callbacks.FileDownloadCallBack;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import java.io.File;

public class DownloadService extends Service implements Closeable {
    /**
     * Guards only the running flag.
     */
    public static final Object lockObj = new Object();

    public static boolean running;

    /**
     * Held statically from bind until unBind clears it.
     */
    public static Context mContext;

    public static ServiceConnection mConnection;

    public NotificationHelper notify;

    /**
     * Starting as well as binding keeps the service alive after unbinding until stopSelf runs
     * through close.
     */
    public static void bind(Context context, ServiceConnection connection) {
        DownloadService.mContext = context;
        DownloadService.mConnection = connection;
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Set here rather than waiting for onBind, because binding completes asynchronously and
        // isRunning should read true at once.
        DownloadService.setRunning(true);
    }

    public static boolean isRunning() {
        synchronized (DownloadService.lockObj) {
            return DownloadService.running;
        }
    }

    public static void setRunning(boolean running) {
        synchronized (DownloadService.lockObj) {
            DownloadService.running = running;
        }
    }

    private void startDownload(DownloadInfo downloadInfo, FileDownloadCallBack callback,
        final ApkDownloader fileDownloader, IUpdateVersionFailureListener updateVersionFailureListener) {
        // A null or empty download URL fails with code 6102: the failure listener is told, the
        // message is shown in the notification and the service stops.
        if (Strings.isNullOrEmpty(downloadInfo.getVersionInfo().getDownloadUrl())) {
            String str = ResManager.getString(6102);
            if (updateVersionFailureListener != null) {
                UpdateException updateException = new UpdateException(6102,
                    str);
                updateVersionFailureListener.onFailure(updateException);
            }
            stop(str);
            return;
        }
        // The local file name comes from the download URL, and the file is placed in the cache
        // directory from DownloadInfo.
        String fileName = CommonUtils.getApkFileName(downloadInfo.getVersionInfo().getDownloadUrl());
        File cacheDir = new File(downloadInfo.getCacheDir());
        if (!cacheDir.exists()) {
            // mkdirs also creates missing parent directories.
            cacheDir.mkdirs();
        }
        // Progress, errors and completion come back through the callback, which closes the service
        // when the download ends.
        fileDownloader.startDownload(downloadInfo, downloadInfo.getCacheDir(), fileName, callback);
    }

    public static void unBind() {
        // Acts only if bind stored both values; clearing them makes a repeated call do nothing.
        if (DownloadService.mContext != null && DownloadService.mConnection != null) {
            DownloadService.mContext.unbindService(DownloadService.mConnection);
            DownloadService.mContext = null;
            DownloadService.mConnection = null;
        }
    }

    @Override
    public void close() {
        // Clearing the flag before stopSelf stops DownloadBinder.showNotification from
        // redisplaying the start notification afterwards.
        DownloadService.setRunning(false);
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadService.setRunning(true);
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is created per instance in onCreate, which runs before onBind hands out a
        // binder.
        this.notify = new NotificationHelper(this);
    }

    @Override
    public void onDestroy() {
        if (this.notify != null) {
            // After destroy, notify is null, so stop and showNotification skip their notification
            // work.
            this.notify.notificationManager = null;
            this.notify.notificationBuilder = null;
            this.notify = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DownloadService.setRunning(false);
        return super.onUnbind(intent);
    }

    /**
     * Shows the message in the notification and stops the service.
     *
     * @param msg msg
     */
    public void stop(String msg) {
        if (this.notify != null) {
            // Reuses the shared builder with the app name and the message, replacing notification
            // 1001.
            this.notify.getNotificationBuilder().setContentTitle(AppUtil.getAppName(this.notify.context)).setContentText(msg);
            Notification notification = this.notify.notificationBuilder.build();
            // auto cancel
            notification.flags = 16;
            this.notify.getNotificationManager().notify(1001, notification);
        }
        // Runs even when notify is null, so the service always stops.
        this.close();
    }

    /**
     * Binder handed to bound clients; it keeps the config, info and callback from the most recent
     * start.
     */
    public class DownloadBinder extends Binder {
        public UpdateConfig config;

        public DownloadInfo downloadInfo;

        public FileDownloadCallBack fileDownloadCallBack;

        public void showNotification() {
            // Shows the start notification only while the helper exists and the service is marked
            // running.
            if (DownloadService.this.notify != null && DownloadService.isRunning()) {
                DownloadService.this.notify.showStartNotification();
            }
        }

        public void start(DownloadInfo downloadInfo, final UpdateConfig config,
            DownloadUpdateVersionCallback listener, final ApkDownloader fileDownloader,
            IUpdateVersionInstall updateVersionInstall, IUpdateVersionFailureListener updateVersionFailureListener) {
            this.downloadInfo = downloadInfo;
            this.config = config;
            // The service is passed both as the Context and as the Closeable, tying the callback's
            // close to stopping this service.
            this.fileDownloadCallBack = new FileDownloadCallBack(DownloadService.this, DownloadService.this.notify,
                downloadInfo, config, DownloadService.this, updateVersionInstall,
                updateVersionFailureListener, listener);
            DownloadService.this.startDownload(downloadInfo, this.fileDownloadCallBack, fileDownloader,
                updateVersionFailureListener);
        }

        public void stop(String msg) {
            // The service stops first, then the callback is cancelled so that later downloader
            // events are ignored.
            DownloadService.this.stop(msg);
            if (this.fileDownloadCallBack != null) {
                this.fileDownloadCallBack.setCancle(true);
            }
        }
    }
}
