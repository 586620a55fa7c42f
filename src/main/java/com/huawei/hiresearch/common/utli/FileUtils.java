package com.huawei.hiresearch.common.utli;

import com.huawei.hiresearch.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File utilities.
 */
public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();

    /**
     * volatile is required so that the double-checked locking in getInstance publishes a fully
     * built object.
     */
    public static volatile FileUtils instance;

    /**
     * Copy file.
     *
     * @param source source file.
     * @param target target file.
     *
     * @return true on success, false if the copy failed; copy errors are logged
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // The source is opened first, so a missing source never creates or truncates the
            // target.
            fis = new FileInputStream(source);
            // An existing target is overwritten.
            fos = new FileOutputStream(target);
            byte[] buf = new byte[4 * 1024];
            int len = 0;
            // read returns -1 only at end of stream. Each pass writes exactly len bytes.
            while (-1 != (len = fis.read(buf))) {
                fos.write(buf, 0, len);
            }
            // The write buffer is refreshed to the underlying
            fos.flush();
        } catch (FileNotFoundException e) {
            Logger.d(TAG, "copyFile", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.d(TAG, "copyFile", e.getMessage());
            return false;
        } finally {
            // Each stream is closed in its own try, so a failure on one still lets the other be
            // closed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.d(TAG, "copyFile", e.getMessage());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.d(TAG, "copyFile", e.getMessage());
                }
            }
        }
        // Returned only when the copy succeeded.
        return true;
    }

    /**
     * Create local folder
     *
     * @param filePath file path
     *
     * @return true: success false: fail
     */
    public static boolean createDirs(String filePath) {
        File file = new File(filePath);
        // An existing directory returns true without calling mkdirs. If the path is an existing
        // file, mkdirs returns false.
        return !file.exists() || !file.isDirectory() ? file.mkdirs() : true;
    }

    /**
     * Delete .jpg files in folder.
     *
     * @param filePath folder path
     */
    public static void deleteDirWithFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error.
            if (files == null) {
                return;
            }
            for (File childFile : files) {
                // Only direct children are checked, and the suffix match is case-sensitive. Delete
                // results are ignored.
                if (childFile.isFile() && childFile.getName().endsWith(".jpg")) {
                    childFile.delete();
                }
            }
        }
    }

    /**
     * Singleton: Get the singleton object of this class.
     *
     * @return the object of FileUtils.
     */
    public static FileUtils getInstance() {
        // The second check inside the lock stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }
}
