/*
 * Writes text files and zips files or folders; an IOException is logged through LogU and turned
 * into a false result instead of being thrown.
 */
package cn.ac.melvatec.pese.utils.io

import cn.ac.melvatec.pese.utils.LogU

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileIOU {

    fun writeFileFromString(path: String, content: String): Boolean {
        return try {
            // writeText replaces any existing content; it fails when the parent folder is missing.
            File(path).writeText(content)
            true
        } catch (e: IOException) {
            LogU.e("writeFileFromString: " + e.message)
            false
        }
    }

    /**
     * Zips the file or folder at srcPath into zipPath + ".zip", entries named relative to srcPath's
     * parent.
     */
    fun ZipFolder(srcPath: String, zipPath: String): Boolean {
        val src = File(srcPath)
        if (!src.exists()) return false
        return try {
            // For srcPath /a/data holding x.txt, the entry is data/x.txt inside zipPath.zip; empty
            // folders add no entry, since only files are walked.
            ZipOutputStream(FileOutputStream("$zipPath.zip")).use { zos ->
                src.walkTopDown().filter { it.isFile }.forEach { f ->
                    zos.putNextEntry(ZipEntry(f.relativeTo(src.parentFile!!).path))
                    f.inputStream().use { it.copyTo(zos) }
                    zos.closeEntry()
                }
            }
            true
        } catch (e: IOException) {
            LogU.e("ZipFolder: " + e.message)
            false
        }
    }
}
