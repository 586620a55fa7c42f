package cn.ac.melvatec.pese.ui.login

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import cn.ac.melvatec.pese.AppEnv
import cn.ac.melvatec.pese.AppTest
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.ui.dialog.WebDialog

import com.huawei.hiresearch.bridge.BridgeManager2
import com.huawei.hms.support.hwid.HuaweiIdAuthManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.net.BindException

import stubs.research.ResearchServer

/**
 * LoginAct's research-study part: the consent pages from the research server, then Huawei ID
 * sign-in (silent sign-in fails, the sign-in screen answers), research sign-in and study join.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSignInTest : AppTest() {

    private fun WebDialog.title() = binding.titleTv.text.toString()
    private fun WebDialog.url() = shadowOf(findViewById<WebView>(R.id.web_wv)).lastLoadedUrl

    @Test
    fun consentThenHuaweiIdSignInJoinsStudy() {
        // The app's research address is the string url_production, port 8090 on loopback. Another
        // run of the tests on this machine may hold that port for this test: wait for it, up to 60 s.
        val end = System.currentTimeMillis() + 60000
        var bound: ResearchServer? = null
        while (bound == null) {
            try {
                bound = ResearchServer(8090)
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(100)
            }
        }
        val research = bound.start()
        try {
            research.addConsent("spcvicka", 1, 1, "http://127.0.0.1:8090/consent/privacy")
            research.addConsent("spcvicka", 2, 1, "http://127.0.0.1:8090/consent/study")
            research.addHwIdAccount("oid-1", "at-1")
            val act = Robolectric.buildActivity(LoginAct::class.java).setup().get()

            AppEnv.waitUntil { ShadowDialog.getLatestDialog() is WebDialog }
            val dialog = ShadowDialog.getLatestDialog() as WebDialog
            assertEquals("知情同意书 (1/2)", dialog.title())
            assertEquals("http://127.0.0.1:8090/consent/privacy", dialog.url())
            dialog.binding.confirmTcd.performClick()
            assertEquals("http://127.0.0.1:8090/consent/study", dialog.url())
            dialog.binding.confirmTcd.performClick()
            assertTrue(!dialog.isShowing)

            val signIn = shadowOf(act).nextStartedActivityForResult
            assertEquals(HuaweiIdAuthManager.ACTION_SIGN_IN, signIn.intent.action)
            shadowOf(act).receiveResult(signIn.intent, Activity.RESULT_OK,
                Intent().putExtra("openId", "oid-1").putExtra("accessToken", "at-1"))
            val bridge = BridgeManager2.getInstance("spcvicka")
            AppEnv.waitUntil {
                bridge.authenticationProvider.isSignedIn && research.accountByHealthCode(
                    bridge.authenticationProvider.userSessionInfo.healthCode)!!.projects.contains("spcvicka")
            }
            assertEquals("oid-1", research.accountByHealthCode(bridge.authenticationProvider.userSessionInfo.healthCode)!!.hwOpenId)

            // The tips link shows the consent list stored on the way.
            act.binding.loginTipsTv.performClick()
            val tips = ShadowDialog.getLatestDialog() as WebDialog
            assertNotSame(dialog, tips)
            assertEquals("知情同意书 (1/2)", tips.title())
        } finally {
            research.stop()
        }
    }
}
