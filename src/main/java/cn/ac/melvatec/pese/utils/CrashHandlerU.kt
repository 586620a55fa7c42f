/*
 * Writes each uncaught exception to a timestamped log file, then ends the process. init must run
 * first: it makes this object the default handler for every thread and creates the crash
 * directory. On a crash, formatLogInfo builds a block with the time, OS version, vendor, model and
 * stack trace, and handleException writes it.
 */
package cn.ac.melvatec.pese.utils

import android.os.Build

import cn.ac.melvatec.pese.base.MyApp
import cn.ac.melvatec.pese.utils.io.FileU

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

/**
 * 全局未捕获异常处理,将崩溃信息写入日志文件后退出进程
 */
object CrashHandlerU : Thread.UncaughtExceptionHandler {
    private val CRASH_LOG_PATH = FileU.getAppBugDir()

    /**
     * 应用日志目录,不存在则创建
     */
    fun getAppLogDir(): String {
        // The returned path always ends with a slash, so a file name can be appended directly; a
        // failed mkdirs is ignored.
        val logDir = MyApp.getInstance().filesDir.absolutePath + "/Log/"
        val dir = File(logDir)
        if (!dir.exists()) dir.mkdirs()

        return logDir
    }

    fun init() {
        Thread.setDefaultUncaughtExceptionHandler(this)

        File(CRASH_LOG_PATH).apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * Write errors are caught inside handleException, so the process still exits, with status 0,
     * when logging fails.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        handleException(ex)
        ex.printStackTrace()
        exitProcess(0)
    }

    private fun formatLogInfo(ex: Throwable): String {
        val logTime = "logTime:" + formatYMDHMS()
        val exceptionInfo = "exception:" + ex
        //获取错误详情
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        // The full trace is wrapped in braces after crashDump:, and the writer is closed once its
        // text is taken.
        val crashDetailStr = sw.toString().run {
            val crashDiary = "crashDump:{$this}"
            pw.close()
            crashDiary
        }
        val newLine = "\r\n"

        val info: String = newLine +
                "&start---" + newLine +
                logTime + newLine +
                "OsVer:" + Build.VERSION.RELEASE + newLine +
                "vendor:" + Build.MANUFACTURER + newLine +
                "model:" + Build.MODEL + newLine +
                exceptionInfo + newLine +
                crashDetailStr + newLine +
                "&end---" + newLine +
                newLine + newLine

        return info
    }

    private fun handleException(ex: Throwable) {
        val fileLogName = formatYMDHMS() + ".log"
        val encode = "utf-8"

        try {
            // Append mode means two crashes in the same second share one file, with the second
            // block added after the first.
            FileOutputStream(CRASH_LOG_PATH + fileLogName, true).use { fos ->
                fos.write(
                    formatLogInfo(ex).toByteArray(charset(encode))
                )
                fos.write("\n".toByteArray(charset(encode)))
                fos.write("\n".toByteArray(charset(encode)))
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (ce: IOException) {
            ce.printStackTrace()
        }
    }

    fun formatYMDHMS(): String {
        // The pattern gives a 14-digit stamp that also names each log file.
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        return time.format(Date())
    }
}
