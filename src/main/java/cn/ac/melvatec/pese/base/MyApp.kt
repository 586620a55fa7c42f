/*
 * Application class that records itself as the global Application and starts the update helper,
 * logging, the research bridge stack and the crash handlers at startup.
 */
package cn.ac.melvatec.pese.base

import android.app.Application

import cn.ac.melvatec.pese.huawei.ResearchStack
import cn.ac.melvatec.pese.utils.CrashHandlerU
import cn.ac.melvatec.pese.utils.CrashHandlers
import cn.ac.melvatec.pese.utils.LogU

import com.huawei.hiresearch.bridge.HiResearchBridgeStack

import update.UpdateAppUtils

class MyApp : Application() {

    companion object {
        /**
         * 静态持有的全局 Application 对象
         */
        private lateinit var app: Application

        @JvmStatic
        fun initApp(app: Application) {
            UpdateAppUtils.init(app)
            this.app = app
            LogU.init()
            // getInstance reads the lateinit app, so this must come after the assignment above or
            // it throws.
            LogU.i("${getInstance().filesDir.absolutePath}")
        }
        @JvmStatic
        fun getInstance(): Application = app
    }


    override fun onCreate() {
        super.onCreate()
        MyApp.initApp(this)
        HiResearchBridgeStack.init(this, ResearchStack(this, "spcvicka"));
        CrashHandlerU.init()
        // Passes the stored instance, so initApp must have run first.
        CrashHandlers.getInstance().init(MyApp.getInstance())
    }

    override fun onTerminate() {
        super.onTerminate()

    }

}
