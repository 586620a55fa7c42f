/*
 * Wraps a caller's download listener for an app-update download. It forwards start, progress,
 * error and completion events to that listener, drives the progress notification, and on
 * completion either hands the file to the installer or shows a completion notification. A cancel
 * flag guarded by a static lock makes each event return early once setCancle(true) has run. When
 * not cancelled, the error path and each completion path call the Closeable it was given, which
 * ends the download session.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

import app.update.notification.NotificationHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.R;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import java.io.File;

public class FileDownloadCallBack implements DownloadUpdateVersionCallback {
    /**
     * The lock is static, so all instances share one monitor for reading and writing their cancel
     * flag.
     */
    public static final Object lockObj = new Object();

    public final DownloadInfo downloadInfo;

    public final Context context;

    /**
     * Not final because setCancle(true) clears it.
     */
    public DownloadUpdateVersionCallback downloadListener;

    /**
     * Read only through isCancle and written only through setCancle, both under lockObj.
     */
    public boolean cancle;

    public final NotificationHelper notify;

    public final UpdateConfig config;

    /**
     * DownloadService passes itself here, so close() marks the service not running and stops it.
     */
    public final Closeable closeable;

    public IUpdateVersionInstall updateVersionInstall;

    public IUpdateVersionFailureListener updateVersionFailureListener;

    public FileDownloadCallBack(Context context, NotificationHelper notify, DownloadInfo downloadInfo,
        UpdateConfig updateConfig,
        Closeable closeable, IUpdateVersionInstall updateVersionInstall,
        IUpdateVersionFailureListener updateVersionFailureListener, DownloadUpdateVersionCallback downloadListener) {
        this.context = context;
        this.notify = notify;
        this.downloadInfo = downloadInfo;
        this.downloadListener = downloadListener;
        this.config = updateConfig;
        this.closeable = closeable;
        this.updateVersionInstall = updateVersionInstall;
        this.updateVersionFailureListener = updateVersionFailureListener;
    }

    private boolean isCancle() {
        synchronized (FileDownloadCallBack.lockObj) {
            return this.cancle;
        }
    }

    @Override
    public boolean onCompleted(File file) {
        // A cancelled callback returns true at once, with no notification change and no close.
        if (this.isCancle()) {
            return true;
        }

        if (this.downloadListener != null) {
            // A listener that returns false skips the default handling: the session is closed and
            // no install or completion notification happens.
            if (!this.downloadListener.onCompleted(file)) {
                this.closeable.close();
                return false;
            }
        }

        try {
            // True when AppUtil reports the app in the foreground; only then is progress
            // notification 1001 removed and auto-install considered.
            boolean appinBackground = AppUtil.isAppOnForeground(this.context);

            if (appinBackground) {
                NotificationManager notificationManager = this.notify.notificationManager;
                if (notificationManager != null) {
                    notificationManager.cancel(1001);
                    this.notify.notificationBuilder = null;
                }
                boolean autoInstall = this.config.isAutoInstall();

                if (autoInstall) {
                    if (this.updateVersionInstall != null) {
                        this.updateVersionInstall.onInstall(this.context, file, this.downloadInfo);
                    }
                } else {
                    // With auto-install off, the user gets a completion notification instead.
                    this.notify.showCompleteNotification(file);
                }
            } else {
                // When the app is not in the foreground, the completion notification is shown
                // whatever the auto-install setting.
                this.notify.showCompleteNotification(file);
            }
        } catch (Exception e) {
            // Any exception from the notification or install steps becomes UpdateException 6100
            // for the failure listener; without a listener it is swallowed.
            if (this.updateVersionFailureListener != null) {
                final String msg = ResManager.getString(6100);
                UpdateException updateException = new UpdateException(6100, msg, e);
                this.updateVersionFailureListener.onFailure(updateException);
            }
        } finally {
            // Runs on every path through the try, so the session is closed exactly once here.
            closeable.close();
        }

        return false;
    }

    @Override
    public void onError(Throwable t) {
        if (this.isCancle()) {
            return;
        }

        if (this.downloadListener != null) {
            // The listener hears the error before the notification is cleared and the session
            // closed.
            this.downloadListener.onError(t);
        }

        this.notify.cancelNotification();
        this.closeable.close();
    }

    @Override
    public void onProgress(long progress, long total) {
        if (this.isCancle()) {
            return;
        }

        // Dividing as double keeps the fraction: progress 512 of total 2048 gives 0.25 * 100 = 25.
        // A total of 0 makes the double NaN or infinite, which the cast turns into 0 or
        // Integer.MAX_VALUE.
        int percent = (int) ((double) progress / total * 100.0);
        this.notify.getNotificationBuilder()
            .setContentTitle(this.notify.context.getString(R.string.update_lab_downloading)
                + AppUtil.getAppName(this.notify.context))
            .setContentText(percent + "%")
            .setProgress(100, percent, false)
            .setWhen(System.currentTimeMillis());
        Notification notification = this.notify.notificationBuilder.build();
        // alert only once, auto cancel
        notification.flags = 24;
        // Reusing id 1001 replaces the previous progress notification instead of stacking new
        // ones.
        this.notify.getNotificationManager().notify(1001, notification);

        if (this.downloadListener != null) {
            this.downloadListener.onProgress(progress, total);
        }
    }

    @Override
    public void onStart() {
        if (this.isCancle()) {
            return;
        }

        if (this.downloadListener != null) {
            this.downloadListener.onStart();
        }

        // Clears any earlier notification before the start notification is shown.
        this.notify.cancelNotification();
        this.notify.showStartNotification();
    }

    /**
     * Sets the cancel state; a cancelled callback drops its listener.
     *
     * @param cancle cancle
     */
    public void setCancle(boolean cancle) {
        // Setting true also drops the listener, so it is no longer referenced and later events
        // stop at their isCancle check.
        synchronized (FileDownloadCallBack.lockObj) {
            this.cancle = cancle;
            if (cancle) {
                this.downloadListener = null;
            }
        }
    }
}
