/*
 * Holds small helpers: a delayed callback run from its own thread, and the app version name taken
 * from AppU.
 */
package cn.ac.melvatec.pese.utils

import android.app.Activity

import com.android.poroseye.utils.AppU

object OtherU {

    /**
     * Runs backV after timeEnd milliseconds on a new thread, or on act's UI thread when act is
     * given. Interrupting the returned thread during the wait skips backV.
     */
    fun threadT(timeEnd: Int, backV: () -> Unit, act: Activity? = null): Thread {
        val thread = object : Thread() {
            override fun run() {
                try {
                    sleep(timeEnd.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Returning here is what lets an interrupt cancel backV; an interrupt that
                    // arrives after the sleep has no effect.
                    return
                }
                if (act != null) act.runOnUiThread { backV() } else backV()
            }
        }
        thread.start()
        return thread
    }

    fun getVersionName(): String = AppU.getVersionName()
}
