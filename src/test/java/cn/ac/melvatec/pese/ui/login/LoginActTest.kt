package cn.ac.melvatec.pese.ui.login

import cn.ac.melvatec.pese.AppEnv
import cn.ac.melvatec.pese.AppTest
import cn.ac.melvatec.pese.ui.MainAct
import cn.ac.melvatec.pese.utils.DataU

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * SMS-code login against the app-server stand-in: the code request, the checks before signing in,
 * and what a sign-in stores.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActTest : AppTest() {
    private val phone = "13912345678"

    private fun open(): LoginAct = Robolectric.buildActivity(LoginAct::class.java).setup().get()

    /** LoginAct after "get code" was answered with an SMS code for phone. */
    private fun openWithCode(): LoginAct = open().also {
        it.binding.phoneEt.setText(phone)
        it.binding.getVfCodeTv.performClick()
        AppEnv.waitUntil { server.lastCode(phone) != null }
    }

    private fun LoginAct.signIn(phone: String, code: String, agree: Boolean = true) {
        binding.accCb.isChecked = agree
        binding.phoneEt.setText(phone)
        binding.codeEt.setText(code)
        binding.signBtn.performClick()
    }

    @Test
    fun getCodeAsksServerThenCountsDown() {
        val act = open()
        act.binding.phoneEt.setText(phone)
        act.binding.getVfCodeTv.performClick()
        AppEnv.waitUntil { act.binding.getVfCodeTv.text.endsWith("s") }
        assertTrue(server.lastCode(phone)!!.matches(Regex("\\d{6}")))
        assertEquals("60s", act.binding.getVfCodeTv.text.toString())
        assertFalse(act.binding.getVfCodeTv.isClickable)
    }

    @Test
    fun getCodeNeedsElevenDigits() {
        val act = open()
        act.binding.phoneEt.setText("1391234567")
        act.binding.getVfCodeTv.performClick()
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastCode("1391234567"))
    }

    @Test
    fun signInWithIssuedCodeStoresLoginAndOpensMain() {
        val act = openWithCode()
        server.setLoginData("g1", listOf("首页", "调节", "我的"), listOf("h", "a"), mapOf("情绪报告" to "r"))
        act.signIn(phone, server.lastCode(phone)!!)
        AppEnv.waitUntil { act.isFinishing }
        assertEquals(MainAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertEquals(phone, DataU.phone)
        assertTrue(DataU.isLogin())
        assertEquals(listOf("首页", "调节", "我的"), DataU.tabInfoData!!.tab_name)
        assertEquals("r", DataU.tabInfoData!!.my_link[0].link)
    }

    @Test
    fun signInChecksPrivacyPhoneAndCodeInTurn() {
        val act = open()
        act.signIn(phone, "123456", agree = false)
        assertEquals("请同意用户隐私政策", ShadowToast.getTextOfLatestToast())
        act.signIn("1391234567", "123456")
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        act.signIn(phone, "")
        assertEquals("请填写正确的验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(act.isFinishing)
    }

    @Test
    fun wrongCodeIsRefused() {
        val act = openWithCode()
        val wrong = if (server.lastCode(phone) == "000000") "111111" else "000000"
        act.signIn(phone, wrong)
        AppEnv.waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败，请重试" }
        assertFalse(act.isFinishing)
        assertFalse(DataU.isLogin())
        assertFalse(server.hasUser(phone))
    }

    @Test
    fun signInAfterRefusedTryStoresTheCorrectedPhone() {
        val act = openWithCode()
        act.signIn(phone, if (server.lastCode(phone) == "000000") "111111" else "000000")
        AppEnv.waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败，请重试" }
        val other = "13987654321"
        act.binding.phoneEt.setText(other)
        act.binding.getVfCodeTv.performClick()
        AppEnv.waitUntil { server.lastCode(other) != null }
        act.signIn(other, server.lastCode(other)!!)
        AppEnv.waitUntil { act.isFinishing }
        assertEquals(other, DataU.phone)
    }
}
