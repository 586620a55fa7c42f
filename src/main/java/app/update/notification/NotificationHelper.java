/*
 * Shows and clears the single status-bar notification for an APK update download. The flow is
 * showStartNotification, which registers the channel and posts the "starting" notice, then
 * showCompleteNotification, which reuses the same cached builder and notification id to turn that
 * notice into a tap-to-install entry. cancelNotification removes it. The builder and manager are
 * lazily created and shared across these calls, so clearing the builder makes the next notice
 * start again from the initial texts.
 */
package app.update.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.R;

import app.update.core.internal.install.ApkInstallUtil;

import java.io.File;

/**
 * 通知辅助
 **/
public class NotificationHelper {

    public final ContextWrapper context;

    public NotificationManager notificationManager;

    public NotificationCompat.Builder notificationBuilder;

    public final String channelId;

    public final String channelName;

    public NotificationHelper(ContextWrapper context) {
        // Both channel fields end up as the fixed literals, so every notification and the O+
        // channel share one id.
        channelId = Strings.isNullOrEmpty(null) ?
                "hiresearch_update_apk_notify_channel_01" : null;
        channelName = Strings.isNullOrEmpty(null) ?
                "hiresearch_update_apk_notify_channel" : null;
        this.context = context;
        // Fetched eagerly because showStartNotification uses this field directly, not the lazy
        // getter, when it creates the channel.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns false without posting anything if the file is null or no install intent can be built
     * for it; true means the completion notice replaced the progress one.
     */
    public boolean showCompleteNotification(File file) {
        if (file == null) {
            return false;
        }

        Intent intent = ApkInstallUtil.getInstallIntent(context, file);
        if (intent == null) {
            return false;
        }
        // FLAG_IMMUTABLE is required for PendingIntents targeting Android 12+. FLAG_UPDATE_CURRENT
        // makes a repeated request code 0 carry this file's intent rather than an older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // This mutates the builder left over from the start notice; setProgress(0, 0, false)
        // removes its progress bar, and DEFAULT_ALL adds the default sound, vibration and lights.
        getNotificationBuilder()
                .setContentIntent(pendingIntent)
                .setContentTitle(AppUtil.getAppName(context))
                .setContentText(context.getString(R.string.update_download_complete))
                .setProgress(0, 0, false)
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = notificationBuilder.build();
        // Plain assignment replaces every flag the builder set, including the ongoing flag from
        // setOngoing(true), so the finished notice can be dismissed and clears itself on tap.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posting under the same id 1001 replaces the start notification instead of adding a
        // second one.
        getNotificationManager().notify(1001, notification);
        return true;
    }


    /**
     * Created once with "start download / connecting" texts and cached; later callers modify this
     * instance, so its state carries over between notices until cancelNotification drops it.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(context.getString(R.string.update_start_download))
                    .setContentText(context.getString(R.string.update_connecting_service))
                    .setSmallIcon(R.drawable.update_icon_app_update)
                    .setLargeIcon(AppUtil.getAppIconBitmap(context))
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());
        }
        return notificationBuilder;
    }

    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void showStartNotification() {
        // On Android O and later, notify is dropped unless the channel exists, so it is created
        // first; re-creating an existing id only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
        getNotificationBuilder();
        getNotificationManager().notify(1001, notificationBuilder.build());
    }

    /**
     * Cancels id 1001 and drops the cached builder so the next start notice is rebuilt fresh; this
     * does nothing if the manager was never obtained.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(1001);
            notificationBuilder = null;
        }
    }
}
