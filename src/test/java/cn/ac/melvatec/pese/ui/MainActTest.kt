package cn.ac.melvatec.pese.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import cn.ac.melvatec.pese.AppEnv
import cn.ac.melvatec.pese.AppTest
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.service.WatchService
import cn.ac.melvatec.pese.ui.dashboard.DashboardFrg
import cn.ac.melvatec.pese.ui.home.HomeFrg
import cn.ac.melvatec.pese.ui.mine.MineFrg
import cn.ac.melvatec.pese.utils.DataU

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The main screen: tabs from the login data, the web tabs, the status banner and the two
 * monitors, and the watch service it starts and binds.
 */
@RunWith(RobolectricTestRunner::class)
class MainActTest : AppTest() {

    private fun MainAct.current(): Fragment {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_act_main) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun Fragment.loadedUrl() = shadowOf(requireView().findViewById<WebView>(R.id.web_wv)).lastLoadedUrl

    @Test
    fun tabsCarryLoginTitlesAndOpenTheirPages() {
        val act = AppEnv.launchMain()
        val menu = act.binding.navView.menu
        assertEquals(listOf("首页", "调节", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // No band bound yet: the app opens on the dashboard tab.
        val dash = act.current()
        assertTrue(dash is DashboardFrg)
        assertEquals(server.url() + "/#/adjust?phone=13800000000&mac=", dash.loadedUrl())

        act.binding.navView.selectedItemId = R.id.navigation_home
        AppEnv.waitUntil { act.current() is HomeFrg }
        assertEquals(server.url() + "/#/home?phone=13800000000&mac=", act.current().loadedUrl())
        act.binding.navView.selectedItemId = R.id.navigation_notifications
        AppEnv.waitUntil { act.current() is MineFrg }
    }

    @Test
    fun startsAndBindsTheWatchService() {
        val act = AppEnv.launchMain()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(WatchService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        AppEnv.waitUntil { WatchManager.watchCallBack != null }
        // The service relays band states to the activity it was bound by.
        WatchManager.connectState = WatchManager.TING
        WatchManager.watchCallBack!!.connecting("AA:BB", "band")
        AppEnv.waitUntil { act.binding.uploadTv.text == "正在连接" }
    }

    @Test
    fun bannerFollowsUploadCodes() {
        val act = AppEnv.launchMain()
        act.upload(2, 0)
        assertEquals("找不到手环，请手动绑定", act.binding.uploadTv.text.toString())
        WatchManager.connectState = WatchManager.SUCCEED
        for ((code, text) in listOf(0 to "数据获取中，切勿关闭app...", 1 to "正在上传，切勿关闭app...",
                2 to "上传成功", -1 to "上传失败", -3 to "无数据上传，请稍后...")) {
            act.upload(code, 0)
            assertTrue(act.binding.uploadTv.text.endsWith(text))
        }
    }

    @Test
    fun networkAndBluetoothOffAreShown() {
        val act = AppEnv.launchMain()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppEnv.waitUntil { act.binding.uploadTv.text == "请打开网络！" }
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        AppEnv.waitUntil { act.binding.uploadTv.text == "请打开蓝牙！" }
        assertTrue(DataU.mac.isEmpty())
    }
}
