/*
 * Installs itself as the default uncaught-exception handler and remembers the handler it
 * displaces; on a crash it writes one error line before passing the exception on.
 */
package cn.ac.melvatec.pese.utils

import android.app.Application
import android.util.Log

import com.android.poroseye.utils.AppU

/**
 * Second uncaught-exception handler. MyApp installs CrashHandlerU first and this one after it, so
 * this is the handler that ends up installed: it logs the crash with the app version through LogU,
 * then hands the exception to the handler it replaced (CrashHandlerU), which writes the crash file
 * and exits the process.
 */
class CrashHandlers private constructor() : Thread.UncaughtExceptionHandler {

    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init(app: Application) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Skipping itself keeps a second init from pointing previous back here, which would hand
        // each crash to this same handler without end.
        if (current !== this) previous = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // A failure while logging is caught, so the exception still reaches the previous handler.
        try {
            LogU.e("CrashHandlers", "crash in ${thread.name}, version ${AppU.getVersionName()}: " +
                    Log.getStackTraceString(ex))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        previous?.uncaughtException(thread, ex)
    }

    companion object {
        private val instance = CrashHandlers()

        @JvmStatic
        fun getInstance() = instance
    }
}
