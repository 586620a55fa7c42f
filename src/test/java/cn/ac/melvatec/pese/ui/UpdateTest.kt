package cn.ac.melvatec.pese.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import cn.ac.melvatec.pese.AppEnv
import cn.ac.melvatec.pese.AppTest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo

import java.io.File

/**
 * The update check MainAct runs at start: a newer version on the server offers the update,
 * downloads the APK with a progress notification and opens the installer.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest : AppTest() {

    @Test
    fun newerVersionIsDownloadedAndInstalled() {
        val apk = File.createTempFile("psy", ".apk").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        server.setVersion("1.60", apk.toURI().toString())
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        val act = AppEnv.launchMain()
        AppEnv.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // force: no cancel button
        assertEquals(false, dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown ?: false)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        lateinit var install: Intent
        AppEnv.waitUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
                ?.also { install = it } != null
        }
        assertEquals("application/vnd.android.package-archive", install.type)
        val saved = File(act.externalCacheDir, "psy.apk")
        assertTrue(apk.readBytes().contentEquals(saved.readBytes()))
        assertEquals("content", install.data!!.scheme)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        assertTrue(shadowOf(nm).allNotifications.any { it.extras.getCharSequence("android.text") == "下载完成，点击安装" })
    }

    @Test
    fun sameVersionShowsNothing() {
        server.setVersion("1.59", "file:///none.apk")
        val act = AppEnv.launchMain()
        // launchGo's last step marks the request done
        AppEnv.waitUntil { act.vm.defUI.dismissDialog.value != null }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun newerVersionWithFewerPartsIsOffered() {
        server.setVersion("2.0", "file:///none.apk")
        AppEnv.launchMain()
        AppEnv.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
    }
}
