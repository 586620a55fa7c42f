/*
 * Starts the app from its manifest launcher entry under Robolectric and checks which screen it
 * lands on. launch() resolves the launcher intent, requires the start activity to finish itself,
 * then builds and sets up whichever activity it started. One test stores no login and expects
 * LoginAct with its entry fields visible; the other stores a login first and expects MainAct.
 */
package cn.ac.melvatec.pese.ui.login

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View

import cn.ac.melvatec.pese.AppEnv
import cn.ac.melvatec.pese.AppTest
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.service.WatchService
import cn.ac.melvatec.pese.ui.MainAct

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app starts the way Android starts it: the launcher activity of the manifest routes to
 * LoginAct without a stored login and to MainAct with one.
 */
@RunWith(RobolectricTestRunner::class)
class StartActTest : AppTest() {

    /** Launches the manifest's MAIN/LAUNCHER activity, then the activity it starts. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Asking the package manager instead of naming a class makes the test follow whatever the
        // manifest marks as MAIN/LAUNCHER.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launcher.component!!.className) as Class<Activity>
        val start = Robolectric.buildActivity(cls, launcher).setup().get()
        // The start activity must route and finish during its own setup; a launcher that stays
        // open fails here.
        assertTrue(start.isFinishing)
        // The start activity fired this intent, and its component names the class that is built
        // next.
        val next: Intent = shadowOf(start).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return AppEnv.track(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next))
            .setup().get()
    }

    @Test
    fun freshInstallLandsOnLoginWithFieldsShown() {
        val act = launch()
        assertTrue(act is LoginAct)
        for (id in listOf(R.id.phone_et, R.id.code_et, R.id.get_vf_code_tv, R.id.acc_cb, R.id.sign_btn)) {
            assertTrue(act.findViewById<View>(id)!!.isShown)
        }
    }

    @Test
    fun storedLoginLandsOnMain() {
        AppEnv.storeLogin()
        val app = RuntimeEnvironment.getApplication()
        // The service is created and bound for real so that MainAct, when it binds WatchService,
        // receives this binder through the shadow registration below.
        val binder = Robolectric.buildService(WatchService::class.java).create().get()
            .onBind(Intent(app, WatchService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WatchService::class.java), binder)
        val act = launch()
        assertTrue(act is MainAct)
        assertEquals("调节", (act as MainAct).binding.navView.menu.findItem(R.id.navigation_dashboard).title)
    }
}
