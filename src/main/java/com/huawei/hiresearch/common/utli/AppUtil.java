/*
 * Static Android helpers that read this app's own identity and state from a Context: its label as
 * a String, its icon as a Bitmap, and whether its main process is in the foreground.
 */
package com.huawei.hiresearch.common.utli;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import java.util.List;

/**
 * 应用信息
 */
public class AppUtil {
    /**
     * 应用名称（清单中的 label）
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel gives a CharSequence; String.valueOf flattens it, losing any styled
        // spans.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 应用图标
     */
    public static Bitmap getAppIconBitmap(Context context) {
        return BitmapUtil.drawable2Bitmap(context.getPackageManager().getApplicationIcon(context.getApplicationInfo()));
    }

    /**
     * 本应用进程是否处于前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list yields false instead of an exception.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package counts, so a component in a separately
            // named process such as ":remote" does not make the app foreground.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
