/*
 * Hides the soft keyboard of the window that owns token; HIDE_NOT_ALWAYS keeps it up if it was
 * shown with SHOW_FORCED.
 */
package cn.ac.melvatec.pese.utils

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

object InputSoftU {
    fun hideSoftInput(token: IBinder, activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
