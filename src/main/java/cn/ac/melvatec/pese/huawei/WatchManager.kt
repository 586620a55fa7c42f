/*
 * Connects the app to one wearable through SensorProManager, tracks the connection, and pulls
 * sensor histories from the band on timers, passing every result to one shared WatchCallBack.
 * Scanning fills devicesList, connect() registers a state monitor and starts pairing, and only the
 * monitor's "connected" report sets connectState to SUCCEED, which every history fetch except
 * sleep and today's motion requires. Timing runs on Handlers: checkHandler asks the callback when
 * to fetch RRI, and every few rounds asks it to fetch the other data. getOther() starts five
 * counted fetches, and timeOutTh() reports success once all five have answered. Fetches share
 * endTime, startTime and userProfile as mutable object state.
 */
package cn.ac.melvatec.pese.huawei

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Message
import android.os.RemoteException

import cn.ac.melvatec.pese.bean.DevAdaData
import cn.ac.melvatec.pese.service.WatchService
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.LogU
import cn.ac.melvatec.pese.utils.OtherU

import com.huawei.hiresearch.sensorprosdk.SensorProManager
import com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure.BloodPressureInfo
import com.huawei.hiresearch.sensorprosdk.datatype.custom.SensorProUniteCollectTypeConfigure
import com.huawei.hiresearch.sensorprosdk.datatype.custom.SensorProUnitePPGConfigure
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.TodayMotionDataArray
import com.huawei.hiresearch.sensorprosdk.datatype.hr.HrData
import com.huawei.hiresearch.sensorprosdk.datatype.osa.Spo2FilterAvgData
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriDataArray
import com.huawei.hiresearch.sensorprosdk.datatype.wearable.WearStatus
import com.huawei.hiresearch.sensorprosdk.datatype.workout.Intensity
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProTransFileCallback
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProTransFileCallback.Progress
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SensorProSleepDetailCallback
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgDetailData
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.UserProfile

object WatchManager {
    val TAG = WatchManager::class.java.name

    var saveCallback: BleSaveCallback? = null
    /**
     * The only listener for every event in this object; each call uses ?., so while it is null,
     * scan, connection and data events are dropped.
     */
    var watchCallBack: WatchCallBack? = null

    const val projectCode = "PROJECT_CODE_PLACEHOLDER"


    /**
     * Set by connect() and read on a state-3 report to reconnect after two seconds; disConnect()
     * nulls it to stop that reconnect.
     */
    var deviceBlue: BluetoothDevice? = null//上次连接的设备
    /**
     * Grows during scans, one entry per Bluetooth address, and is never cleared here, so devices
     * from earlier scans stay listed.
     */
    var devicesList = mutableListOf<DevAdaData>()


    /**
     * connectState takes one of these values; BIND_SUCCESS, BIND_FAIL and FAIL are not assigned
     * anywhere in this object.
     */
    const val CONNECT_DIS = -2 // dis
    const val NO_CONNECT = -3 //未连接
    const val BIND_SUCCESS = -4 //绑定成功
    const val BIND_FAIL = -5 //绑定失败
    const val FAIL = -1 //FAIL

    const val SUCCEED = 0 // SUCCEED  //连接
    const val TING = 1  // TING


    /**
     * Starts at NO_CONNECT; only a state-2 monitor report sets SUCCEED, and the history fetches
     * return early on any other value.
     */
    var connectState: Int = NO_CONNECT
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first touches WatchManager. isEn lets one tick through per round: the tick sets it, and only
     * starDownTime() or startCheckHandlerReal() clears it.
     */
    var checkHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            LogU.i("TAG", "get rri handler")
            if (isEn) {
                return
            }
            isEn = true
            watchCallBack?.getDataT(DataU.rriDataTime())
            // gainRRiNumC starts at 1 and grows in getCheck(). Outside real-time mode, the values
            // 1, 3, 6 and 9 pass and 2 does not. In real-time mode, 1, 8 and 16 pass.
            if (gainRRiNumC % (if (DataU.isRealTime) 8 else 3) == 0 || gainRRiNumC == 1) {
                watchCallBack?.otherDataTime(DataU.sleepDataTime())
                LogU.i("TAG", "get data other")
            }
        }
    }
    /**
     * Each message only logs and reposts itself 30 minutes later. Every call to
     * startOtherCheckHandler() therefore starts one more endless chain.
     */
    var checkOtherHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            LogU.i("TAG", "handleMessage: sleep")
            sendEmptyMessageDelayed(0, otherDataTime)
        }
    }



    /**
     * Same tick logic as checkHandler, but it reposts itself 60 s later before setting isEn. An
     * arrival that finds isEn already true returns without reposting, which ends the chain.
     */
    var checkConnectH: Handler = object : Handler() {  //定时获取数据
        override fun handleMessage(msg: Message) {
            msg.data
            LogU.i("TAG", "get rri handler")
            if (isEn) {
                return
            }
            sendMessageDelayed(Message(), 60000L)
            isEn = true
            watchCallBack?.getDataT(DataU.rriDataTime())
            if (gainRRiNumC % (if (DataU.isRealTime) 8 else 3) == 0 || gainRRiNumC == 1) {
                watchCallBack?.otherDataTime(DataU.sleepDataTime())
                LogU.i("TAG", "get data other")
            }
        }
    }

    /**
     * 1,800,000 ms (30 min), 600,000 ms (10 min) and 60,000 ms (1 min). Only otherDataTime is read
     * here, as the checkOtherHandler period.
     */
    const val otherDataTime: Long = (60000 * 30).toLong()
    const val rriDataTime: Long = (60000 * 10).toLong()
    const val rriDataRealTime: Long = (60000).toLong()

    /**
     * Age 18 is written again in getSleepDetails(), so a different age set elsewhere is
     * overwritten before each sleep request.
     */
    fun init(){
        userProfile.setAge(18)
    }
fun connectState():Int{
    return connectState
}
    /**
     * Counts fetch responses after getOther reset the index to 0. Each call at 0..3 increments;
     * the call that finds 4 (getDataNum) resets, sets successUp and reports SUCCEED: the fifth
     * response of the five counted fetches (sport intensity, blood pressure, wear, SpO2, heart rate).
     */
    fun timeOutTh(){
        if(getDataNumIndex == getDataNum){
            getDataNumIndex =0
            successUp = true
            watchCallBack?.getDataSuccess(SUCCEED)

        }else{
            getDataNumIndex ++
            successUp  = false

        }
    }
    /**
     * Ends a round by clearing isEn and schedules the next checkHandler tick. The delay is the
     * period (10 min, or 1 min in real-time mode) minus the time already spent since getCheck()
     * stamped gainRRiTimeT1.
     */
    fun starDownTime(){
        isEn = false
        // gainRRiTimeT1 is in seconds (set in getCheck()); serviceUploadTimeT2 is compared with it
        // as a count of the same kind.
        var time = Math.abs(serviceUploadTimeT2) - Math.abs(gainRRiTimeT1)
        LogU.i("TAG","get rri down "+time)
       var realTime: Int = 1000 * 60 *10
        if(DataU.isRealTime){
            realTime =  1000 * 60
        }
        LogU.i("TAG","get rri  --- "+realTime)
        // Example: time = 30, not real-time, so 30,000 < 600,000 and reTime = 600,000 - 30 =
        // 599,970 ms. For time = 700, 700,000 is not below 600,000, so the full 600,000 ms is
        // used.
        if((time*1000)<realTime){
            var reTime =  Math.abs(realTime) - Math.abs(time)

            // The check uses the absolute value, so a large negative reTime is also replaced by
            // the ten-minute cap.
            if(Math.abs(reTime) > (1000 * 60 *10)){
                reTime = 1000 * 60 *10
            }
            LogU.i("TAG","get rri down --- "+reTime)
            checkHandler.sendEmptyMessageDelayed(0, reTime.toLong())

        }else{
            checkHandler.sendEmptyMessageDelayed(0, realTime.toLong())
        }


    }
/**
 * 60000 * 10L = 600,000 ms. Unlike startCheckHandlerReal(), this leaves isEn untouched, so the
 * tick is skipped if a round is still marked as running.
 */
fun startCheckHandler(){
    checkHandler.sendEmptyMessageDelayed(0, 60000 * 10.toLong())
}
    /**
     * Clears isEn first, so the tick posted here is always allowed through.
     */
    fun startCheckHandlerReal(){
        isEn = false
        var realTime: Int = 1000 * 60 *10
        if(DataU.isRealTime){
            realTime =  1000 * 60
        }
        checkHandler.sendEmptyMessageDelayed(0, realTime.toLong())
    }



    fun startOtherCheckHandler(){
        checkOtherHandler.sendEmptyMessageDelayed(0, otherDataTime)
    }
/**
 * Epoch seconds stamped by getCheck(), the start point for the delay computed in starDownTime().
 */
var gainRRiTimeT1: Int = 0
    /**
     * Counts counted fetch responses from 0 up to getDataNum; see timeOutTh().
     */
    var getDataNumIndex: Int = 0
    val getDataNum: Int = 4
    /**
     * Starts at 1 so the first checkHandler tick always also asks for the other data.
     */
    var gainRRiNumC = 1
    var serviceUploadTimeT2 = 0

 /**
  * True only between the fifth counted response and the next getOther() or counted response.
  */
 var successUp =false


    /**
     * Set by a timer tick to stop a second tick from starting while a round is still running.
     */
    var isEn : Boolean = false
    /**
     * The counter grows right after the request is queued, not when data arrives. The next tick's
     * modulo test sees the new value.
     */
    fun getCheck(){
        gainRRiTimeT1  = (System.currentTimeMillis() / 1000).toInt()
        LogU.i("TAG","get rri "+gainRRiTimeT1)
        //获取心率值
        getRriDataHistory(DataU.rriDataTime())
        gainRRiNumC++

    }
    /**
     * Resets the success counters before starting the fetches, so leftover responses from an
     * earlier round count toward this one. Nothing runs unless connectState is SUCCEED.
     */
    fun getOther(){
        if(connectState != SUCCEED){
            return
        }
        getDataNumIndex = 0
        successUp = false
     WatchService.upSuccessIndex = 0
        LogU.i("TAG","Sleep time "+startTime)
        // Uses the object-level startTime, which is fixed at 72 hours before the object was
        // initialized unless reassigned elsewhere.
        getSleepDetails(userProfile,startTime)

        getSportIntensity(DataU.sportDataTime())
        getBloodPressureData(DataU.bloodPreDataTime())//获取血压
        LogU.i("TAG","hr time "+DataU.hrDataTime())
        getHrDataHistory(DataU.hrDataTime())//获取心率
        getWearableState(DataU.wearableDataTime())
        LogU.i("TAG","spo2 time "+DataU.spo2DataTime())
        getSpo2DataHistory(DataU.spo2DataTime())//获得血氧
        // The sleep and today-motion responses do not call timeOutTh(), so only the five fetches
        // in between decide getDataSuccess.
        getTodayTotalMotion()
    }

    /**
     * Linear scan; if several entries share the address, the last one wins, and null comes back
     * when none match.
     */
    fun getBlueDev(mac: String):BluetoothDevice?{
        var dev:BluetoothDevice? =null
        devicesList.forEach {
            if(it.devBle.address == mac ){
                dev = it.devBle
            }
        }
        return dev
    }
    /**
     * Epoch seconds: now minus 259,200,000 ms (72 h), then divided by 1000. Computed once at
     * object initialization, like startSp20Time (48 h) and the initial endTime.
     */
    var startTime: Int = ((System.currentTimeMillis()-1000*60*60*72).toLong()/1000).toInt()
    var startSp20Time: Int = (((System.currentTimeMillis()-1000*60*60*48).toLong()/1000).toInt())
    var endTime:Int =  (System.currentTimeMillis()/1000).toInt()
    var deviceInfo: SensorProDeviceInfo? = null//当前连接设备
    fun setSaveCallback1(callback: BleSaveCallback) {
        saveCallback = callback
    }

/**
 * Registers the state monitor again on every call, then starts the SDK connection. The SDK
 * callback only reports the bind result. Both of its branches leave connectState at TING; SUCCEED
 * comes only from the monitor's state-2 report.
 */
fun connect(device:BluetoothDevice){
    deviceBlue = device
    setDeviceState()
    SensorProManager.getInstance().deviceProvider.connectBTDevice(device
        ) { i: Int, s: String? ->
        LogU.i(TAG, "connect to dev: $i")
        if (i == 0) {
            watchCallBack?.bindSuccess(device) //刚开始绑定  直接切换为绑定成功
            connectState = TING
            watchCallBack?.connecting(device.address,device.name)
            // Remembering the address here lets onDeviceDiscoveryFinished pick this band again
            // after a later scan.
            DataU.mac = device.address
        } else {
            watchCallBack?.bindFailed(device)
            connectState =   TING
            watchCallBack?.connectFailed(device.address,device.name)
        }
    }
}
/**
 * Returns the last entry with isSelect set, or null when none is selected.
 */
fun getDevSelect():DevAdaData?{
   var devAdaData:DevAdaData? =null
    devicesList.forEach {
        if(it.isSelect){
            devAdaData = it
        }
    }
    return  devAdaData
}
    fun disConnect() {
DataU.mac = ""
        // Forgotten first, so the state 3 this disconnect brings does not reconnect the band.
        deviceBlue = null
        DataU.cleanTime()
        // deviceInfo is set only by a state-monitor report, so the SDK disconnect runs only if the
        // monitor has reported at least once.
        if (deviceInfo != null) {
            SensorProManager.getInstance().getDeviceProvider().disConnectCurrent()
        }
        // The state is set and the callback notified at once, without waiting for the monitor's
        // state-3 report.
        connectState = NO_CONNECT
        watchCallBack?.disConnected()
    }


    /**
     * Starts an SDK scan, passing 6 as its first argument. Found devices are added once by address
     * and reported. When the scan ends, it reconnects to the device whose address matches
     * DataU.mac if nothing is connected.
     */
    fun scanning() {

            SensorProManager.getInstance().getDeviceProvider().scanDevice(
                6, object : SensorProDeviceDiscoverCallback {
                    override fun onDeviceDiscovered(device: BluetoothDevice) {
                        LogU.i("TAG", "onDeviceDiscovered: " + device.address)
// After the loop, isTag is true only if some listed entry already has this address, which makes
// the device a duplicate.
var isTag = false
                        devicesList.forEach {
                            if(it.devBle.address == device.address){
isTag = it.devBle.address == device.address
                            }

                        }
                        if(isTag){
                            return
                        }
                        // New entries start as NO_CONNECT and unselected.
                        devicesList.add(DevAdaData(device,NO_CONNECT,false))
                        watchCallBack?.scanning(device)
                    }

                    override fun onDeviceDiscoveryFinished() {
                        // Auto-reconnect happens only from NO_CONNECT. A CONNECT_DIS or TING state
                        // leaves the reconnect to the monitor's own two-second retry or to the
                        // running attempt.
                        if (WatchManager.connectState == NO_CONNECT)
                        {
                            devicesList.forEach {
                                if(DataU.mac == it.devBle.address){
                                    WatchManager.connect(it.devBle)
                                }
                            }
                            //连接上次设备
                        }
                        watchCallBack?.scanned()
                    }

                    // A cancelled scan reports scanned() but never auto-reconnects.
                    override fun onDeviceDiscoveryCanceled() {
                        watchCallBack?.scanned()
                    }
                    // On failure only scanFailed() fires, not scanned().
                    override fun onFailure(cause: Int) {
                        LogU.i("TAG", "onDeviceDiscovered: " + cause)
                        watchCallBack?.scanFailed()

                    }


                }
            )

    }

    /**
     * The SDK result code and bytes are ignored, so failures are not reported; the same holds for
     * closeScientificSleepSwitch().
     */
    fun openScientificSleepSwitch() {
            SensorProManager.getInstance().getHealthProvider().openScientificSleepSwitch(
                { i: Int, bytes: ByteArray? -> })

    }

    fun closeScientificSleepSwitch() {
            SensorProManager.getInstance().getHealthProvider().closeScientificSleepSwitch(
                { i: Int, bytes: ByteArray? -> })

    }
    /**
     * Registers with projectCode for connection reports. Every report is stored in deviceInfo and
     * mapped to connectState and a callback; codes other than 1 to 4 only update deviceInfo.
     * Exceptions thrown while registering are swallowed.
     */
    fun setDeviceState() {
try {
    SensorProManager.getInstance().getDeviceProvider().registerStateMonitor(projectCode
    ) { i: Int, sensorProDeviceInfo: SensorProDeviceInfo ->
        LogU.i(TAG, "setDeviceState: " + sensorProDeviceInfo.deviceConnectState)
        deviceInfo = sensorProDeviceInfo
        when (sensorProDeviceInfo.deviceConnectState) {//连接设备监听
            1 // 连接中
                -> {
                connectState =   TING
                watchCallBack?.connecting(sensorProDeviceInfo.deviceIdentify,sensorProDeviceInfo.deviceName)

            }
            2 // 连接成功
                -> {
                DataU.mac
                LogU.i("TAG", "setDeviceState--success" + sensorProDeviceInfo.deviceIdentify)
                DataU.mac =  sensorProDeviceInfo.deviceIdentify
                connectState = SUCCEED
                watchCallBack?.connected(sensorProDeviceInfo.deviceIdentify,sensorProDeviceInfo.deviceName)
            }

            4 // 连接失败
                -> {
                connectState =  NO_CONNECT
                watchCallBack?.connectFailed(sensorProDeviceInfo.deviceIdentify,sensorProDeviceInfo.deviceName)
            }
            3 // 连接断开，2秒后重连上次设备
                -> {
                // The retry checks deviceBlue when the delay ends, not now. A disConnect() or
                // connect() to another band within those two seconds stops this retry.
                OtherU.threadT(2000, {
                    if(deviceBlue!= null){
                         if(deviceBlue!!.address == sensorProDeviceInfo.deviceIdentify){
                             connect(deviceBlue!!)
                         }
                     }
                })
                // Set at once, before the delayed retry runs; the retry's connect() then moves it
                // to TING.
                connectState =   CONNECT_DIS
                watchCallBack?.connectOff(sensorProDeviceInfo.deviceIdentify,sensorProDeviceInfo.deviceName)
            }

        }
    }
}catch (e:Exception){

}
    }
    /**
     * One shared profile object, passed to every sleep request.
     */
    val userProfile: UserProfile = UserProfile()


    fun getSleepDetails(userProfile: UserProfile, startTime: Int) {
        // Writes the shared endTime and asks for sleep from the given start up to now. There is no
        // connectState check, and only the second progress value is passed on.
        endTime = (System.currentTimeMillis() /1000).toInt()
        userProfile.setAge(18)
        try {
            SensorProManager.getInstance().getHealthProvider().getSleepDetails(
                userProfile, startTime, endTime, object : SensorProSleepDetailCallback<SleepAlgDetailData?> {
                    override fun onProgress(i: Int, i1: Int) {
                        watchCallBack?.sleepDataPro(i1)
                    }

                    override fun onResponse(errorCode: Int, returnObject: SleepAlgDetailData?) {
                        watchCallBack?.sleepData(errorCode,returnObject)
                    }


                }
            )
        } catch (e: Exception) {
        }

    }
    /**
     * configure1 asks for RRI and SpO2; configure2 adds heart rate and wear status to those;
     * configure3 keeps default PPG settings. The SDK result is ignored.
     */
    fun setConfig() {
        val configure1 = SensorProUniteCollectTypeConfigure()
        val configure2 = SensorProUniteCollectTypeConfigure()
        configure1.isCollectRRI = true
        configure1.isCollectSpo2 = true
        configure2.isCollectRRI = true
        configure2.isCollectHr = true
        configure2.isCollectSpo2 = true
        configure2.isCollectWear = true
        val configure3 = SensorProUnitePPGConfigure()
        SensorProManager.getInstance().getCustomProvider().startActiveAndOfflineCustomData(
            configure1, configure2, configure3
        ) { i: Int, bytes: ByteArray? -> }
    }


    /**
     * No connection check and no timeOutTh() call; the SDK code and data go straight to
     * totalMotionData.
     */
    fun getTodayTotalMotion() {
        try {
            SensorProManager.getInstance().getMotionProvider().getTodayTotalMotion(
                { i: Int, todayMotionDataArray: TodayMotionDataArray? ->
                    watchCallBack?.totalMotionData(i,todayMotionDataArray)  })
        } catch (e: Exception) {
        }

    }

    //获取RRI
    fun getRriDataHistory(startTime: Int) {

        // endTime is updated before the connection check, so the shared value moves even when the
        // fetch is skipped. The RRI response does not count toward timeOutTh().
        endTime = (System.currentTimeMillis() /1000).toInt()
        LogU.i("TAG", "getRriDataHistory: $startTime $endTime")
        try {
            if(connectState != SUCCEED){
                return
            }
            SensorProManager.getInstance().getHealthProvider().getRriDataHistory(
                startTime, endTime, object : SensorProTransFileCallback<List<RriDataArray>?> {
                    override fun onProgress(progress: Progress) {
                        watchCallBack?.rriDataPro(progress.doneTotalSize,progress.fileTotalSize)
                    }

                    override fun onResponse(errorCode: Int, returnObject: List<RriDataArray>?) {
                      watchCallBack?.rriData(errorCode,returnObject)
                    }


                }
            )
        } catch (e: Exception) {
        }

    }


    //获取血氧
    fun getSpo2DataHistory(startTime: Int) {

        endTime = (System.currentTimeMillis() /1000).toInt()

        try {
            if(connectState != SUCCEED){
                return
            }
            SensorProManager.getInstance().getHealthProvider().getSpo2DataHistory(
                startTime, endTime, object : SensorProTransFileCallback<List<Spo2FilterAvgData>?> {
                    override fun onProgress(progress: Progress) {
                        watchCallBack?.spo2DataPro(progress.doneTotalSize,progress.fileTotalSize)
                    }

                    override fun onResponse(errorCode: Int, returnObject: List<Spo2FilterAvgData>?) {
                        // Counting happens before the data callback, so when this is the fifth
                        // response, getDataSuccess fires before spo2Data. The same order holds in
                        // the other counted fetches.
                        timeOutTh()
                        watchCallBack?.spo2Data(errorCode, returnObject)


                    }


                }
            )
        } catch (e: Exception) {
        }

    }

    //获取心率
    fun getHrDataHistory(startTime: Int) {

        endTime = (System.currentTimeMillis() /1000).toInt()
        try {
            if(connectState != SUCCEED){
                return
            }
            SensorProManager.getInstance().getHealthProvider().getHrDataHistory(
                startTime, endTime, object : SensorProTransFileCallback<List<HrData>?> {
                    override fun onProgress(progress: Progress) {

                        watchCallBack?.hrDataPro(progress.doneTotalSize,progress.fileTotalSize)

                    }

                    // A response counts whatever its errorCode is, so failed fetches still lead to
                    // getDataSuccess.
                    override fun onResponse(errorCode: Int, returnObject: List<HrData>?) {
                        timeOutTh()
                        watchCallBack?.hrData(errorCode, returnObject)
                   }


                }
            )
        } catch (e: Exception) {
        }

    }

    //获取血压
    fun getBloodPressureData(startTime: Int) {

        endTime = (System.currentTimeMillis() /1000).toInt()
        try {
            if(connectState != SUCCEED){
                return
            }
            SensorProManager.getInstance().getHealthProvider().getBloodPressureData(
                startTime, endTime, object : SensorProTransFileCallback<List<BloodPressureInfo>?> {
                    override fun onProgress(progress: Progress) {
                        watchCallBack?.bloodPressureDataPro(progress.doneTotalSize,progress.fileTotalSize)

                    }

                    // Counted like the other four; the errorCode is only passed on.
                    override fun onResponse(errorCode: Int, returnObject: List<BloodPressureInfo>?) {
                        timeOutTh()
                    watchCallBack?.bloodPressureData(errorCode, returnObject)


                    }


                }
            )
        } catch (e: Exception) {
        }

    }

    //获取佩戴
    fun getWearableState(startTime: Int) {

        try {
            if(connectState != SUCCEED){
                return
            }
            // Here endTime is set after the connection check, so a skipped wear fetch leaves it
            // unchanged.
            endTime = (System.currentTimeMillis() /1000).toInt()
            SensorProManager.getInstance().getHealthProvider().getWearableState(
                startTime, endTime, object : SensorProTransFileCallback<List<WearStatus>?> {
                    override fun onProgress(progress: Progress) {
                        watchCallBack?.wearableStateDataPro(progress.doneTotalSize,progress.fileTotalSize)

                    }

                    override fun onResponse(errorCode: Int, returnObject: List<WearStatus>?) {
                        timeOutTh()
                        watchCallBack?.wearableStateData(errorCode,
                        returnObject)

                    }


                }
            )
        } catch (e: Exception) {
        }

    }

    //获取运动
    fun getSportIntensity(startTime: Int) {
        // Sport intensity comes from the motion provider rather than the health provider but is
        // counted like the health fetches.
        endTime =  (System.currentTimeMillis()/1000).toInt()
        try {
            if(connectState != SUCCEED){
                return
            }
            SensorProManager.getInstance().getMotionProvider().getSportIntensity(
                startTime,endTime, object : SensorProTransFileCallback<List<Intensity>?> {
                    override fun onProgress(progress: Progress) {
                        watchCallBack?.sportIntensityDataPro(progress.doneTotalSize,progress.fileTotalSize)
                    }

                    override fun onResponse(errorCode: Int, returnObject: List<Intensity>?) {
                        timeOutTh()
                        watchCallBack?.sportIntensityData(errorCode,returnObject)
                    }


                }
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Receives scan, bind, connection and data events. For each data type there is a progress
     * method taking done and total sizes, and a result method taking the SDK error code and a
     * nullable payload.
     */
    interface WatchCallBack{
        @Throws(RemoteException::class)
        fun rriDataTimeT(timeEnd: Int)
        fun scanned()
        fun scanning(device: BluetoothDevice)
        fun scanFailed()
        fun connected(mac: String,name: String)
        fun connecting(mac: String,name: String)
        fun connectFailed(mac: String,name: String)
        fun connectOff(mac: String,name: String)
        fun disConnected()
        fun bindSuccess(device: BluetoothDevice)
        fun bindFailed(device: BluetoothDevice)

        fun rriData(code: Int, rriData: List<RriDataArray>?)
        fun rriDataPro(doneTotalSize: Int, fileTotalSize: Int)

        fun sportIntensityData(errorCode: Int, intensity: List<Intensity>?)
        fun sportIntensityDataPro(doneTotalSize: Int, fileTotalSize: Int)

        fun wearableStateDataPro(doneTotalSize: Int, fileTotalSize: Int)
        fun wearableStateData(errorCode: Int, wearStatus: List<WearStatus>?)

        fun spo2DataPro(doneTotalSize: Int, fileTotalSize: Int)
        fun spo2Data(errorCode: Int, spo2AvgData: List<Spo2FilterAvgData>?)

        fun hrDataPro(doneTotalSize: Int, fileTotalSize: Int)
        fun hrData(errorCode: Int, hrData: List<HrData>?)

        fun bloodPressureData(errorCode: Int, bloodPressure: List<BloodPressureInfo>?)
        fun bloodPressureDataPro(doneTotalSize: Int, fileTotalSize: Int)

        fun sleepData(code: Int, sleepAlgDetailData: SleepAlgDetailData?)
        fun sleepDataPro(pro: Int)

        fun totalMotionData(errorCode: Int, totalMotion: TodayMotionDataArray?)

        /**
         * Receives DataU.rriDataTime() from a timer tick; getCheck() takes the same kind of start
         * value for the RRI fetch.
         */
        fun getDataT(timeEnd: Int)
        fun otherDataTime(timeEnd: Int)

        /**
         * Called only from timeOutTh(), with SUCCEED.
         */
        fun getDataSuccess(type: Int)

    }

}
