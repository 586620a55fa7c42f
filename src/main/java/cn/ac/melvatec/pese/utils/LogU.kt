/*
 * init picks the log file once. After that, each i or e call writes to logcat and, while saving is
 * on, appends a line of time, level, tag and message to that file.
 */
package cn.ac.melvatec.pese.utils

import android.util.Log

import cn.ac.melvatec.pese.base.GlobalConfig

import java.io.File

/**
 * 日志工具：输出到 logcat，GlobalConfig.gIsSaveLog 为 true 时同时追加到 Log 目录下当天的文件
 */
object LogU {
    private const val TAG = "LogU"
    /**
     * Null until init runs with saving on; while it is null, no line is written.
     */
    private var logFile: File? = null

    /**
     * Picks the day's file under CrashHandlerU.getAppLogDir(); needs MyApp's instance, so it runs
     * after MyApp.initApp has stored it.
     */
    fun init() {
        if (GlobalConfig.gIsSaveLog) {
            logFile = File(CrashHandlerU.getAppLogDir() + CrashHandlerU.formatYMDHMS().substring(0, 8) + ".log")
        }
    }

    fun i(msg: Any?) = i(TAG, msg.toString())

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        save("I", tag, msg)
    }

    fun e(msg: String) = e(TAG, msg)

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        save("E", tag, msg)
    }

    /**
     * Synchronized so lines from different threads do not mix inside the file.
     */
    @Synchronized
    private fun save(level: String, tag: String, msg: String) {
        if (!GlobalConfig.gIsSaveLog) return
        logFile?.appendText("${CrashHandlerU.formatYMDHMS()} $level/$tag: $msg\n")
    }
}
