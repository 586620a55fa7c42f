/*
 * Runs one permission request. requestAll asks for whatever is missing through the fragment or the
 * activity; the host forwards its result to onRequestPermissionsResult, which runs the grant,
 * per-permission and denial callbacks. requestCode ties the two steps together, and callbacks must
 * be set before the result arrives.
 */
package cn.ac.melvatec.pese.utils

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 运行时权限申请。结果要由宿主的 onRequestPermissionsResult 转交给本类。
 */
class PermissionHelper private constructor(
    private val activity: () -> Activity,
    private val fragment: Fragment?,
    private val permissions: Array<String>,
    private val requestCode: Int
) {
    constructor(activity: Activity, permissions: Array<String>, requestCode: Int) :
            this({ activity }, null, permissions, requestCode)

    /**
     * requireActivity runs only when a request or a result needs it, so the fragment may still be
     * unattached when this helper is built.
     */
    constructor(fragment: Fragment, permissions: Array<String>, requestCode: Int) :
            this({ fragment.requireActivity() }, fragment, permissions, requestCode)

    private var deniedBack: ((Boolean) -> Unit)? = null
    private var individualBack: ((String) -> Unit)? = null
    private var grantedBack: (() -> Unit)? = null

    /**
     * Called once per result that holds a refusal; the argument is true while the system still
     * lets the app ask again (rationale), false once a refusal is final.
     */
    fun denied(back: (Boolean) -> Unit) {
        deniedBack = back
    }

    /**
     * Called with each refused permission on its own.
     */
    fun requestIndividual(back: (String) -> Unit) {
        individualBack = back
    }

    /**
     * Asks for every permission not yet granted at once. back runs once for each permission of the
     * batch that is granted: at once for those already held, on the result for the others.
     */
    fun requestAll(back: () -> Unit) {
        grantedBack = back
        val act = activity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(act, it) != PackageManager.PERMISSION_GRANTED
        }
        // With three permissions of which one is already held, back runs once here and up to twice
        // more from the result.
        repeat(permissions.size - missing.size) { back() }
        if (missing.isEmpty()) return
        if (fragment != null) {
            // Asking through the fragment delivers the result to the fragment's
            // onRequestPermissionsResult, not the activity's.
            @Suppress("DEPRECATION")
            fragment.requestPermissions(missing.toTypedArray(), requestCode)
        } else {
            ActivityCompat.requestPermissions(act, missing.toTypedArray(), requestCode)
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A result with another request code belongs to a different request and is ignored.
        if (requestCode != this.requestCode) return
        var refused = false
        var canAsk = false
        permissions.forEachIndexed { i, p ->
            if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) {
                grantedBack?.invoke()
            } else {
                refused = true
                // canAsk ends up true if any refused permission may still be asked for again.
                canAsk = canAsk || ActivityCompat.shouldShowRequestPermissionRationale(activity(), p)
                individualBack?.invoke(p)
            }
        }
        if (refused) deniedBack?.invoke(canAsk)
    }
}
