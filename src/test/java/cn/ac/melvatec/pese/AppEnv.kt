package cn.ac.melvatec.pese

import android.content.ComponentName
import android.content.Intent
import android.os.Looper

import androidx.core.content.FileProvider

import java.time.Duration

import cn.ac.melvatec.pese.base.MyApp
import cn.ac.melvatec.pese.bean.LoginBean
import cn.ac.melvatec.pese.bean.LoginLinkBean
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.service.WatchService
import cn.ac.melvatec.pese.ui.MainAct
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.OtherU

import com.huawei.hiresearch.bridge.BridgeManager2
import com.huawei.hiresearch.bridge.HiResearchBridgeStack
import com.huawei.hiresearch.research.ResearchManager2

import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

import stubs.app.AppServer

/**
 * The app-server stand-in shared by the app's tests. The app reads its addresses once per test
 * sandbox (Retrofit clients, KeyWord), so one server runs for the whole JVM run and is reset for
 * each test.
 */
object AppEnv {
    val server: AppServer by lazy {
        AppServer().also {
            System.setProperty("pese.app.url", it.url())
            System.setProperty("pese.cc.url", it.url())
            System.setProperty("pese.web.url", it.url() + "/#/")
        }
    }

    /**
     * Fresh server data, no stored login, and no FileProvider roots cached from an earlier test's
     * app folders (FileProvider keeps them in a static map).
     */
    fun reset(): AppServer {
        // Reading server here creates it, and sets the properties, on the first reset of the run.
        server.reset()
        // Cleared so tabs from an earlier test's login do not survive; storeLogin fills it again.
        DataU.tabInfoData = null
        clearFileProviderRoots()
        return server
    }

    /**
     * get(null) reads the static field once setAccessible is done; getDeclaredField throws
     * NoSuchFieldException if FileProvider has no field by that name.
     */
    private fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>)
            .clear()

    /**
     * What a process end clears: the activities, the SDK singletons MyApp.onCreate sets up again,
     * the band state kept in WatchManager and the crash handlers (Robolectric keeps static state
     * from one test to the next).
     */
    fun endProcess() {
        // pause, stop and destroy take each tracked activity down from resumed in lifecycle order;
        // clearing the list afterwards keeps any controller from being destroyed twice.
        started.forEach { it.pause().stop().destroy() }
        started.clear()
        // Runs before the fields below are reset, so disconnect sees the state the test left.
        WatchManager.disConnect()
        WatchManager.deviceInfo = null
        BridgeManager2.instance = null
        ResearchManager2.instance = null
        HiResearchBridgeStack.instance = null
        WatchManager.watchCallBack = null
        WatchManager.devicesList.clear()
        WatchManager.connectState = WatchManager.NO_CONNECT
        WatchManager.isEn = false
        WatchManager.gainRRiNumC = 1
        // removeCallbacksAndMessages(null) drops every pending post and message on both handlers.
        WatchManager.checkHandler.removeCallbacksAndMessages(null)
        WatchManager.checkOtherHandler.removeCallbacksAndMessages(null)
        // Cleared here as well as in reset, so a later test in the same run that does not extend
        // AppTest also starts with an empty cache.
        clearFileProviderRoots()
        // MyApp's crash handlers end the process: they must not outlive the test.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The timers OtherU.threadT starts sleep in real time, and a reconnect on one can start the
        // next: left running, they would fire in a later test's connection.
        repeat(5) {
            // Each pass interrupts every live thread whose own class is declared inside OtherU,
            // such as OtherU$1, and joins it for up to 1 s; five passes also catch threads that
            // one of them started while ending.
            Thread.getAllStackTraces().keys.filter { it.javaClass.name.startsWith(OtherU::class.java.name + "$") }
                .forEach { it.interrupt(); it.join(1000) }
        }
    }

    /** A login stored the way LoginAct stores it. */
    fun storeLogin(phone: String = "13800000000") {
        DataU.phone = phone
        DataU.tabInfo(
            LoginBean(
                "g1", arrayListOf("首页", "调节", "我的"),
                arrayListOf(server.url() + "/#/home", server.url() + "/#/adjust"),
                arrayListOf(
                    LoginLinkBean("情绪报告", server.url() + "/#/report"),
                    LoginLinkBean("服务记录", server.url() + "/#/record"),
                    LoginLinkBean("课程记录", server.url() + "/#/course")
                )
            )
        )
        DataU.isLogin(true)
        // Read back after storing so the cached copy matches what the store returns.
        DataU.tabInfoData = DataU.tabInfo()
    }

    /** The service launchMain created. */
    lateinit var service: WatchService

    /**
     * Starts MainAct as StartAct does for a stored login, with WatchService created so that the
     * activity's bindService gets the service's binder.
     */
    fun launchMain(): MainAct {
        storeLogin()
        val app = RuntimeEnvironment.getApplication()
        // create() runs the service's onCreate before onBind, as a real bind would.
        service = Robolectric.buildService(WatchService::class.java).create().get()
        val binder = service.onBind(Intent(app, WatchService::class.java))
        // Any bindService to this component now delivers this binder, so MainAct talks to the same
        // object the test holds in service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WatchService::class.java), binder)
        // setup() takes the activity through create, start and resume; tracking it makes
        // endProcess destroy it.
        return track(Robolectric.buildActivity(MainAct::class.java)).setup().get()
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Activities to destroy at the process end: MainAct observes the app-wide events. */
    fun <T : ActivityController<*>> track(controller: T): T = controller.also { started += it }

    /**
     * Runs the main looper until cond holds (network replies arrive on other threads); with step,
     * the clock also moves on by step each round, for timed steps of the band link. Gives up after
     * 60 s of real time, a bound only a failing run reaches.
     */
    fun waitUntil(step: Duration? = null, cond: () -> Boolean) {
        // Deadline fixed once at entry: 60000 ms of wall-clock time.
        val end = System.currentTimeMillis() + 60000
        while (true) {
            // idleFor(step) runs due tasks while moving the looper clock on by step; idle() runs
            // only what is already due. For example, a 1 s step over 100 rounds moves the clock
            // 100 s in roughly 1 s of real time, given the 10 ms sleeps.
            if (step != null) shadowOf(Looper.getMainLooper()).idleFor(step) else shadowOf(Looper.getMainLooper()).idle()
            // cond is checked only after an idle, so tasks already queued run before the first
            // check.
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            // The sleep gives other threads time to post their replies to the main looper before
            // the next round.
            Thread.sleep(10)
        }
    }
}

/**
 * Base of the app's Robolectric tests: the app's own Application (MyApp, as the manifest names it,
 * whatever robolectric.properties gives other tests), fresh server data before and a process end
 * after each test.
 */
@Config(application = MyApp::class)
abstract class AppTest {
    val server: AppServer get() = AppEnv.server

    @Before
    fun resetApp() {
        AppEnv.reset()
    }

    @After
    fun endProcess() {
        AppEnv.endProcess()
    }

    companion object {
        /** SDK tests of the same JVM may have set up the SDK singletons that MyApp.onCreate sets up. */
        @JvmStatic
        @BeforeClass
        fun freshProcess() {
            // Runs once per test class before its tests, clearing only the SDK instances and not
            // the band state.
            BridgeManager2.instance = null
            ResearchManager2.instance = null
            HiResearchBridgeStack.instance = null
        }
    }
}
