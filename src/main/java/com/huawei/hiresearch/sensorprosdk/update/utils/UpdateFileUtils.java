/*
 * Gives the update flow a callback that stages the firmware package in the app's files directory
 * and serves reads from it. onInit copies the package to ota/ota.bin and parses its header with
 * FwParser. The copy comes from the app assets when filePath is empty, and from filePath/fileName
 * otherwise. The version and header-length getters read from that parser. Callers then use
 * onOpenFile, onRead at any position, and onClose, which all share the one input stream in mIs.
 */
package com.huawei.hiresearch.sensorprosdk.update.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.sensorprosdk.update.callback.OnOtaFileCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class UpdateFileUtils {
    private static final String TAG = "UpdateFileUtils";

    /**
     * 创建更新文件
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return OtaFileCallback
     */
    public static OnOtaFileCallback buildOtaFileCallback(final Context context, final String filePath, final String fileName) {
        // Each call creates a new callback with its own stream and parser, capturing context,
        // filePath and fileName.
        return new OnOtaFileCallback() {
            private static final String OTA_TGT_ROOT = "ota";
            private static final String OTA_TMP_FILE = OTA_TGT_ROOT + "/.ota.bin";
            private static final String OTA_TGT_FILE = OTA_TGT_ROOT + "/ota.bin";

            private FileInputStream mIs;
            private FwParser mParser;

            private File getFilesDir(Context context) {
                return context.getFilesDir();
            }

            private AssetManager getAssets(Context context) {
                return context.getAssets();
            }

            // Close errors are only logged, so a failure closing one stream does not stop the next
            // one from being closed.
            private void closeQuietly(Closeable ioStream) {
                if (ioStream != null) {
                    try {
                        ioStream.close();
                    } catch (IOException ioException) {
                        LogUtils.error(TAG, "ioStream  " + ioException.getMessage());
                    }
                }
            }

            // Copies in 4 KB chunks. On an IOException the target is deleted, so callers detect
            // failure by the file being absent.
            private void copyFile(String filePath, String fileName, File tgtFile) {
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(new File(filePath + "/" + fileName));
                    fos = new FileOutputStream(tgtFile);
                    int count;
                    byte[] buffer = new byte[4096];
                    while ((count = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                } catch (IOException ioException) {
                    LogUtils.error(TAG, "ioStream  " + ioException.getMessage());
                    tgtFile.delete();
                } finally {
                    closeQuietly(fis);
                    closeQuietly(fos);
                }
            }

            // Works like the path-based copy but opens an asset by name; a failed copy leaves no
            // target file behind.
            private void copyFile(AssetManager assetManager, String fileName, File tgtFile) {
                InputStream stream = null;
                FileOutputStream fos = null;
                try {
                    stream = assetManager.open(fileName);
                    fos = new FileOutputStream(tgtFile);
                    int len;
                    byte[] buffer = new byte[4096];
                    while ((len = stream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (IOException ioException) {
                    LogUtils.error(TAG, "ioStream  " + ioException.getMessage());
                    tgtFile.delete();
                } finally {
                    closeQuietly(stream);
                    closeQuietly(fos);
                }
            }

            @Override
            public boolean onInit() {
                LogUtils.info(TAG, "onInit = " + System.currentTimeMillis());
                File dirFile = new File(getFilesDir(context), OTA_TGT_ROOT);
                dirFile.mkdir();
                File tgtFile = new File(getFilesDir(context), OTA_TGT_FILE);
                // Removes a package left from an earlier run, so the exists checks below reflect
                // only this copy.
                tgtFile.delete();
                tgtFile = new File(getFilesDir(context), OTA_TGT_FILE);
                if (TextUtils.isEmpty(filePath)) {
                    // The asset is copied to a hidden temporary name and renamed afterwards, so
                    // ota.bin appears only after the copy has completed.
                    File tmpFile = new File(getFilesDir(context), OTA_TMP_FILE);
                    copyFile(getAssets(context), fileName, tmpFile);
                    if (!tmpFile.exists())
                    {
                        return false;
                    }
                    tmpFile.renameTo(tgtFile);
                } else {
                    copyFile(filePath, fileName, tgtFile);
                    if (!tgtFile.exists()) {
                        return false;
                    }
                }
                // The parser is built even when its header checks fail, so a true result here
                // means only that the file was staged.
                mParser = new FwParser(tgtFile.getAbsolutePath());
                return true;
            }

            @Override
            public String getFwVersion() {
                // Valid only after onInit has run; until then mParser is null.
                return mParser.getFirmwareVersion();
            }

            @Override
            public int getFwInfoLength() {
                return mParser.getFwInfoLength();
            }

            /**
             * 打开Ota文件
             *
             * @return boolean
             */
            @Override
            public boolean onOpenFile() {
                boolean result = false;
                // Opens the staged file by the same fixed path that onInit wrote, so onInit must
                // have run first.
                File file = new File(getFilesDir(context), OTA_TGT_FILE);
                if (!file.exists()) {
                    Log.v(TAG, "Error: File not exist: " + file);
                    return result;
                }
                try {
                    mIs = new FileInputStream(file);
                } catch (IOException ioException) {
                    LogUtils.error(TAG, "FileInputStream  " + ioException.getMessage());
                }
                if (mIs != null) {
                    result = true;
                }
                return result;
            }

            /**
             * 读文件
             *
             * @param pos 文件位置
             * @param buf 数据
             * @return boolean
             */
            @Override
            public boolean onRead(long pos, byte[] buf) {
                boolean result = false;
                if (mIs == null) {
                    return result;
                }
                try {
                    // The channel is positioned absolutely, so reads can arrive in any order. A
                    // single read may fill fewer than buf.length bytes near the end of the file,
                    // and the result is true whenever no IOException occurs.
                    FileChannel fileChannel = mIs.getChannel();
                    fileChannel.position(pos);
                    fileChannel.read(ByteBuffer.wrap(buf));
                    result = true;
                } catch (IOException ioException) {
                    LogUtils.error(TAG, "getChannel  " + ioException.getMessage());
                }

                return result;
            }

            @Override
            public void onClose() {
                // Closes the stream opened by onOpenFile; another onOpenFile is needed before any
                // further reads.
                closeQuietly(mIs);
            }
        };
    }
}
