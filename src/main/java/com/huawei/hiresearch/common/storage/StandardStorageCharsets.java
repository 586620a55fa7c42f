/*
 * Resolves and creates the app's private data directory and deletes a zip file together with its
 * json sibling. getHiresearchRootDir asks Android for a private app directory, takes its canonical
 * path and passes it through getDir, which creates any missing directories or throws
 * StorageException. When context is null or the canonical path cannot be read, the bare directory
 * name is returned instead of a full path.
 */
package com.huawei.hiresearch.common.storage;

import android.content.Context;

import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import java.io.File;
import java.io.IOException;

public class StandardStorageCharsets {
    public static final String HIRESEARCH_DIR = "hiresearch_data";
    public static final String HIRESEARCH_TMP_DIR = "hiresearch_tmp";

    public static String getHiresearchRootDir(Context context) {
        if (context != null) {
            File dir = context.getDir(HIRESEARCH_DIR, Context.MODE_PRIVATE);
            try {
                return getDir(dir.getCanonicalPath());
            } catch (IOException e) {
                return HIRESEARCH_DIR;
            }
        }
        return HIRESEARCH_DIR;
    }

    public static String getDir(String path) {
        String fullPath = path;
        File dir = new File(fullPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; a false result throws StorageException with the
            // requested path.
            boolean result = dir.mkdirs();
            if (!result) {
                throw new StorageException("make dir failed:" + path);
            }
        }

        return fullPath;
    }

    public static boolean deleteZipFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            if (file.delete()) {
                // Derives the sibling path, e.g. "/a/b.zip" becomes "/a/b.json"; replace swaps
                // every ".zip" occurrence in the path, not only the extension.
                String jsonFilePath = filePath.replace(".zip", ".json");
                File jsonFile = new File(jsonFilePath);

                // Check if the JSON file exists, delete it
                if (jsonFile.isFile() && jsonFile.exists()) {
                    // The result is true only when both files were deleted; if the zip is deleted
                    // but no json exists, false is returned.
                    return jsonFile.delete();
                }
            }
        }
        return false;
    }
}
