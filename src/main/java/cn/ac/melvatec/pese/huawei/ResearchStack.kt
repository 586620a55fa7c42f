/*
 * Sets up the research SDK's static managers whenever an instance is constructed, all from one
 * context and project code. Construction runs the setup steps once each, in a fixed order.
 */
package cn.ac.melvatec.pese.huawei

import android.content.Context

import com.huawei.hiresearch.bridge.BridgeManager2
import com.huawei.hiresearch.bridge.HiResearchBridgeStack
import com.huawei.hiresearch.bridge.config.BridgeConfig
import com.huawei.hiresearch.bridge.config.HttpClientConfig
import com.huawei.hiresearch.research.ResearchManager2
import com.huawei.hiresearch.research.config.ResearchConfig
import com.huawei.hiresearch.sensorprosdk.SensorProCommonManager
import com.huawei.hiresearch.sensorprosdk.SensorProManager

import java.util.concurrent.TimeUnit

class ResearchStack(context: Context, projectCode: String) : HiResearchBridgeStack() {

    /**
     * Every step runs inside the constructor, so each new instance repeats every manager call,
     * including registering the project.
     */
    init {
        initBridge(context, projectCode)
        initSensor(context)
        initResearch(context, projectCode)
        initSensorPro(context)
        initScale(context)
    }

    private fun initScale(context: Context) {
    }

    private fun initSensor(context: Context) {
    }

    /**
     * Initialises the bridge manager, then hands its singleton the project code in a BridgeConfig
     * plus an HttpClientConfig of three 30-second values.
     */
    private fun initBridge(context: Context, projectCode: String) {
        BridgeManager2.init(context)
        val httpClientConfig = HttpClientConfig(
            30, 30, 30, TimeUnit.SECONDS
        )
        val bridgeConfig: BridgeConfig = BridgeConfig(context)
        bridgeConfig.projectCode = projectCode
        BridgeManager2.getInstance().addStudyProject(httpClientConfig, bridgeConfig)
    }

    /**
     * Follows the same pattern as the bridge step: initialise, then register a ResearchConfig
     * holding the project code.
     */
    private fun initResearch(context: Context, projectCode: String) {
        ResearchManager2.init(context)
        val researchConfig = ResearchConfig(projectCode)
        ResearchManager2.getInstance().addStudyProject(researchConfig)
    }


    /**
     * Initialises two sensor-pro managers from the same context and turns debug logging on.
     */
    private fun initSensorPro(context: Context) {
        val baseUrl: String = ""

        SensorProManager.init(context, baseUrl)
        SensorProCommonManager.init(context)
        SensorProManager.setDebugLog(true)
    }
}
