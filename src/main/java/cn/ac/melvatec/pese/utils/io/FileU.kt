/*
 * Builds the app's cache and crash-log folder paths from MyApp's instance and wraps simple file
 * checks; the paths are only built, never created.
 */
package cn.ac.melvatec.pese.utils.io

import cn.ac.melvatec.pese.base.MyApp

import java.io.File

object FileU {

    /**
     * Folder for the data files made before upload; ends with a separator.
     */
    val appCashDir: String
        get() = MyApp.getInstance().cacheDir.absolutePath + "/data/"

    /**
     * Folder for crash logs; ends with a separator.
     */
    fun getAppBugDir(): String = MyApp.getInstance().filesDir.absolutePath + "/Bug/"

    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // Returns false for a folder or a missing path.
        return file.isFile && file.delete()
    }
}
