/*
 * Runs the "mine" tab inside the launched main activity against the test server. openMine seeds a
 * user with a name and two record counts, switches the bottom navigation to the tab and waits for
 * the fragment. Each test then drives the fragment's views and checks what reaches DataU, the
 * server and the next started activity. Rows are read through a forced RecyclerView layout,
 * because view holders exist only after one. Server-backed texts arrive asynchronously, so those
 * checks poll with AppEnv.waitUntil instead of asserting at once.
 */
package cn.ac.melvatec.pese.ui.mine

import android.view.View

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import cn.ac.melvatec.pese.AppEnv
import cn.ac.melvatec.pese.AppTest
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.base.KeyWord
import cn.ac.melvatec.pese.ui.MainAct
import cn.ac.melvatec.pese.ui.WebAct
import cn.ac.melvatec.pese.ui.login.StartAct
import cn.ac.melvatec.pese.utils.DataU

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The "mine" tab: its rows from the login data and the server's counts, the links it opens, the
 * real-time switch, logout and account deletion.
 */
@RunWith(RobolectricTestRunner::class)
class MineFrgTest : AppTest() {
    private val phone = "13800000000"

    private fun openMine(): Pair<MainAct, MineFrg> {
        // The counts 5 and 7 are the numbers the subtitles of rows 3 and 2 are later expected to
        // contain.
        server.setUserInfo(phone, "小明", 5, 7)
        val act = AppEnv.launchMain()
        // Selecting this menu item is what makes the navigation host show MineFrg; without it the
        // wait below never succeeds.
        act.binding.navView.selectedItemId = R.id.navigation_notifications
        lateinit var frg: MineFrg
        // The fragment appears only after a navigation transaction, so the loop polls the host's
        // primary navigation fragment and keeps it once it is a MineFrg.
        AppEnv.waitUntil {
            val host = act.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_act_main) as NavHostFragment
            (host.childFragmentManager.primaryNavigationFragment as? MineFrg)?.also { frg = it } != null
        }
        return act to frg
    }

    private fun MineFrg.row(i: Int): View {
        val rv = binding.recRcy
        // An exact 1080 by 4000 pixel measure and layout gives the list room to bind all four
        // rows; an unlaid list has no view holders, and a missing holder makes the non-null cast
        // below throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (rv.findViewHolderForAdapterPosition(i) as RecyclerView.ViewHolder).itemView
    }

    /**
     * The !! turns a row without a TextView of that id into an immediate failure.
     */
    private fun View.text(id: Int) = findViewById<android.widget.TextView>(id)!!.text.toString()

    @Test
    fun showsUserRowsAndCountsFromServer() {
        val (_, frg) = openMine()
        // The name and the course count both come from the server, so this wait covers the
        // asynchronous load before the phone and version are read.
        AppEnv.waitUntil { frg.binding.userNameTv.text == "小明" && frg.menuArr[3].subtitle == "5条课程记录信息" }
        assertEquals(phone, frg.binding.userPhoneTv.text.toString())
        assertEquals("1.59", frg.binding.versionTv.text.toString())
        // The service count and the report subtitle may arrive later than the course count, hence
        // a second wait.
        AppEnv.waitUntil { frg.menuArr[2].subtitle == "7条服务记录信息" && frg.menuArr[1].subtitle == "上次检测无" }
        assertEquals(listOf("设备管理", "情绪报告", "服务记录", "课程记录"), frg.menuArr.map { it.title })
        assertEquals("未绑定", frg.row(0).text(R.id.mac_state_tv))
        assertEquals("5条课程记录信息", frg.row(3).text(R.id.mac_state_tv))
    }

    @Test
    fun linkRowAndHeaderOpenWebPages() {
        val (act, frg) = openMine()
        // The MAC is set before the click because the report URL is built at click time from
        // DataU.mac and the phone.
        DataU.mac = "AA:BB:CC:DD:EE:FF"
        frg.row(1).performClick()
        val row = shadowOf(act).nextStartedActivity
        assertEquals(WebAct::class.java.name, row.component!!.className)
        assertEquals("情绪报告", row.getStringExtra("web_title"))
        assertEquals(server.url() + "/#/report?phone=$phone&mac=AA:BB:CC:DD:EE:FF", row.getStringExtra(KeyWord.WEB_URL))
        frg.binding.headCl.performClick()
        // nextStartedActivity consumes the queue, so this second call returns the header's intent,
        // not the row's.
        val head = shadowOf(act).nextStartedActivity
        assertEquals(KeyWord.WEB_URL + "editor-user?phone=$phone", head.getStringExtra(KeyWord.WEB_URL))
    }

    @Test
    fun realTimeSwitchIsStored() {
        val (_, frg) = openMine()
        // The switch starts unchecked, and one click must both check it and store true.
        assertFalse(frg.binding.realtimeSw.isChecked)
        frg.binding.realtimeSw.performClick()
        assertTrue(DataU.isRealTime)
    }

    @Test
    fun logoutClearsUserAndReturnsToStart() {
        val (act, frg) = openMine()
        frg.binding.outLoginTv.performClick()
        assertFalse(DataU.isLogin())
        assertEquals("", DataU.phone)
        assertTrue(act.isFinishing)
        assertEquals(StartAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        // Logout only clears the local login; the account stays on the server, unlike after
        // deletion below.
        assertTrue(server.hasUser(phone))
    }

    @Test
    fun accountDeletionRemovesUserOnServer() {
        val (act, frg) = openMine()
        frg.binding.cancellationLoginTv.performClick()
        // Deletion finishes the activity only after the server answers, so the wait comes before
        // the checks.
        AppEnv.waitUntil { act.isFinishing }
        assertFalse(server.hasUser(phone))
        assertFalse(DataU.isLogin())
        assertEquals(StartAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedAccountDeletionKeepsUserSignedIn() {
        val (act, frg) = openMine()
        server.refuse("/client/logout")
        // Counting the matching log lines already present lets the wait detect a new failure from
        // this click rather than an old one.
        val failures = ShadowLog.getLogsForTag("TAG").count { it.msg.startsWith("rriDataUp: fail") }
        frg.binding.cancellationLoginTv.performClick()
        // Once the refused request has been logged, nothing else may have changed: still signed
        // in, activity open, account kept.
        AppEnv.waitUntil { ShadowLog.getLogsForTag("TAG").count { it.msg.startsWith("rriDataUp: fail") } > failures }
        assertTrue(DataU.isLogin())
        assertFalse(act.isFinishing)
        assertTrue(server.hasUser(phone))
    }
}
