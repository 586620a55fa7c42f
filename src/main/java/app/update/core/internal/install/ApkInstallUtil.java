/*
 * Builds the system install request for a downloaded package file and starts it. getInstallIntent
 * returns null for a missing or non-regular file, and install turns that null into a
 * FileNotFoundException so that an install with no file never starts silently.
 */
package app.update.core.internal.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 安装包安装：通过应用的 FileProvider（authority 为 包名 + ".fileprovider"）交给系统安装程序
 */
public class ApkInstallUtil {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Returns null when the file does not exist.
     */
    public static Intent getInstallIntent(Context context, File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        // The authority has to match a provider the app declares. FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // The read grant lets the installer open the content URI, and NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void install(Context context, File apkFile) throws IOException {
        Intent intent = getInstallIntent(context, apkFile);
        if (intent == null) {
            throw new FileNotFoundException("apk not found: " + apkFile);
        }
        context.startActivity(intent);
    }
}
