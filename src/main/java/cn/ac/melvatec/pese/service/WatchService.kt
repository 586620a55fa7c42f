/*
 * Runs a foreground Android service that connects the watch manager to a bound client. The
 * client's binder calls start scanning and connecting, and WatchManager reports back through the
 * WatchCallBack overrides here. Connection and scan events reach the client's
 * IWatchServiceCallBack as numeric state codes. Each health-data callback converts the SDK records
 * into app beans, then either writes them to a file or cuts them into batches of maxIndex. It
 * uploads them through the Retrofit service in a coroutine, deletes the file, and on success moves
 * the DataU time cursor for that data type. Every data callback returns early with a reconnect tip
 * while DataU.mac is empty, so connected() must store the MAC first.
 */
package cn.ac.melvatec.pese.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.base.General4V
import cn.ac.melvatec.pese.bean.BloodPreData
import cn.ac.melvatec.pese.bean.RriData
import cn.ac.melvatec.pese.bean.SleepData
import cn.ac.melvatec.pese.bean.SleepItemData
import cn.ac.melvatec.pese.bean.Spo2TData
import cn.ac.melvatec.pese.bean.SportData
import cn.ac.melvatec.pese.bean.SportIntensityData
import cn.ac.melvatec.pese.bean.TimeMaxH
import cn.ac.melvatec.pese.bean.WearableData
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.net.http.HttpU
import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.net.http.RetrofitClientT
import cn.ac.melvatec.pese.ui.MainAct
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.LogU
import cn.ac.melvatec.pese.utils.OtherU
import cn.ac.melvatec.pese.utils.io.FileHwU
import cn.ac.melvatec.pese.utils.io.FileU

import com.google.gson.Gson
import com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure.BloodPressureInfo
import com.huawei.hiresearch.sensorprosdk.datatype.fitness.TodayMotionDataArray
import com.huawei.hiresearch.sensorprosdk.datatype.hr.HrData
import com.huawei.hiresearch.sensorprosdk.datatype.osa.Spo2FilterAvgData
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriDataArray
import com.huawei.hiresearch.sensorprosdk.datatype.wearable.WearStatus
import com.huawei.hiresearch.sensorprosdk.datatype.workout.Intensity
import com.huawei.hiresearch.sensorprosdk.sleep.datatype.SleepAlgDetailData

import java.lang.ref.WeakReference
import java.util.Date

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * WatchManager reaches this class through the WatchCallBack interface once onCreate assigns
 * WatchManager.watchCallBack, and a client reaches it through the IWatchService stub returned by
 * onBind.
 */
@SuppressLint("NotificationTrampolineCallback")
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
class WatchService : Service(), WatchManager.WatchCallBack {
    /**
     * Batch size for heart-rate and blood-pressure uploads; subToArray cuts their lists into index
     * ranges of this many records.
     */
    private val maxIndex=80
    /**
     * Holds the thread started in connected() for the other-data request; the next connection
     * joins it before creating a replacement.
     */
    var threadT: Thread? = null
    /**
     * Internal so the upload and result helper objects, which receive this@WatchService, share
     * this API instance.
     */
    internal val retrofitT = RetrofitClientT.getApiService()
    /**
     * Only some logs use this class name; many use the literal string "TAG" instead.
     */
    private val TAG = javaClass.name


    @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    override fun onCreate() {
        super.onCreate()
        WatchManager.startCheckHandler()
        WatchManager.startOtherCheckHandler()
        // 广播
        val filter = IntentFilter(ACTION_STOP_SERVICE)
        // Lets the notification's stop action end the service: stopSelf leads to onDestroy, which
        // drops the foreground state and unregisters this same receiver.
        mControlReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == ACTION_STOP_SERVICE) {
                    stopSelf()
                }
            }
        }

        LogU.i("TAG", "onCreate: service")
        // The receiver is registered before startForeground, so the notification's stop action
        // already has a receiver when it first appears. Not exported: only the app's own stop
        // action reaches it (and Android 14 requires the flag).
        ContextCompat.registerReceiver(this, mControlReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // start前台服务
        startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification())
        // From here on WatchManager delivers its scan, connection and data events to the overrides
        // below.
        WatchManager.watchCallBack = this
    }

    /**
     * The error and complete parameters default to empty lambdas, so a caller may pass only block;
     * failures are mapped to ResponseThrowable by handleException.
     */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit = {},
        complete: suspend CoroutineScope.() -> Unit = {}
    ) {
        launchUI {
            handleException(
                withContext(Dispatchers.IO) { block },
                { error(it) },
                { complete() }
            )
        }
    }

    /**
     * Every upload in this class goes through here. T is the payload type inside the BResponse
     * that block returns. Because the default complete does nothing, each file-based upload below
     * passes its own complete that deletes its temporary file.
     */
    fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> BResponse<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {},
        complete: () -> Unit = {}
    ) {
        launchUI {
            // runOnIo hands success the data only when the response reports success; a refused
            // response or any other exception reaches error, and complete still runs.
            handleException(
                { runOnIo(block, success) },
                { error(it) },
                { complete() }
            )
        }
    }

    /**
     * GlobalScope.launch with no context starts the block on Dispatchers.Default, so it does not
     * run on the main thread. The returned Job is not tied to the service and survives onDestroy
     * unless a caller cancels it.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch { block() }

    // 执行 block，出错时回调 error，最后总是回调 complete
    private suspend fun handleException(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            // complete runs last, so temporary files are deleted whether the request succeeds or
            // fails; every throwable reaches error mapped to a ResponseThrowable.
            with(HandleExceptionRunner(block, error, complete)) { invoke() }
        }
    }

    /**
     * Bind results are ignored; the client hears about connection progress only through
     * connecting, connected, connectFailed, connectOff and disConnected.
     */
    override fun bindFailed(device: BluetoothDevice) {

    }

    override fun bindSuccess(device: BluetoothDevice) {
    }


    /**
     * The connectState codes sent in this class are 1 connecting, 0 connected, -1 failed and -2
     * disconnected; here -2 goes out with an empty address, while connectOff sends the device's
     * MAC.
     */
    override fun disConnected() {
        val back = mCallBack?.get() ?: return
        try {
            back.connectState(-2, "")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    override fun connected(mac: String, name: String) {
        // A missing or collected callback only turns the calls below into no-ops through this?.
        mCallBack?.get().apply {
            try {
                LogU.i("TAG", "connected: ++")
                // The MAC is stored before anything else, since every data callback refuses to
                // upload while DataU.mac is empty.
                DataU.mac = mac
                DataU.cleanTime()
                this?.refPage(-1)
                this?.connectState(0, mac)
                this?.connected(mac, name)
                // This runs even with no registered client, because apply executes its body on a
                // null receiver; it asks the server for the RRI time cursor of this phone and MAC.
                rriDataTimeT(DataU.rriDataTime())
                // join blocks the connecting thread until the previous connection's thread has
                // ended, so a new thread is created only after the old one is done.
                threadT?.let {
                    it.join()
                    it.interrupt()
                }
                // OtherU.threadT gets 10 * 1000 and a block that requests the other data types
                // with the stored sleep cursor; the returned thread is kept for the next
                // connection's join.
                threadT = OtherU.threadT(10 * 1000, {
                    otherDataTime(DataU.sleepDataTime())
                }, null
                )
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    override fun connecting(mac: String, name: String) {
        val back = mCallBack?.get() ?: return
        try {
            back.connectState(1, mac)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other state callbacks there is no RemoteException catch here, so a failing client
     * call propagates to WatchManager's caller.
     */
    override fun connectOff(mac: String, name: String) {
        mCallBack?.get().apply {
            this?.connectState(-2, mac)
        }
    }

    override fun connectFailed(mac: String, name: String) {
        val back = mCallBack?.get() ?: return
        try {
            back.connectState(-1, mac)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 0 here and -1 in scanFailed are the two scan states the client receives through scannState.
     */
    override fun scanned() {
        val back = mCallBack?.get() ?: return
        try {
            back.scannState(0)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    override fun scanning(device: BluetoothDevice) {
        LogU.i("TAG", "scanning: start")
        val back = mCallBack?.get() ?: return
        try {
            LogU.i("TAG", "scanning: end")
            back.scanning(device.address, device.name)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun scanFailed() {
        val back = mCallBack?.get() ?: return
        try {
            back.scannState(-1)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    /**
     * A null array ends this round by calling starDownTime without uploading. Every later path
     * also ends in starDownTime, from the upload's complete or from the no-file branch, except the
     * empty-MAC return, which skips it.
     */
    override fun rriData(errorCode: Int, statusArray: List<RriDataArray>?) {
        if (statusArray == null) {
            WatchManager.starDownTime()
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        LogU.i("TAG", "rriData: " + statusArray.size)
        val d = ArrayList<RriData>()
        statusArray.forEach {
            val rris = ArrayList<Int>()
            val sqi = ArrayList<Int>()
            it.rriData.forEach { rri ->
                rris.add(rri.rriValue)
                sqi.add(rri.sqiValue)
            }
            // Records stamped 0 are dropped after their lists are built; for example arrays
            // stamped 0, 100 and 200 yield two RriData entries.
            if (it.timeStamp == 0L) {
                return@forEach
            }
            d.add(
                RriData(
                    it.timeStamp,
                    it.length,
                    it.motionStateNumber,
                    it.ppgStateNumber,
                    rris,
                    sqi,
                    it.ppgState,
                    it.motionState
                )
            )
        }
        // File writing and the upload start run on a new thread, so the WatchManager callback
        // thread is not held up by disk work.
        Thread {
            val fileName = FileHwU.createRriFile(d)
            if (fileName != null) {
                // RriDataSuccess receives the original SDK arrays, not the converted list,
                // together with the service; complete restarts the countdown whether the upload
                // succeeded or failed.
                launchOnlyResult(
                    block = { uploadRriZip(retrofitT, fileName) },
                    complete = {
                        WatchManager.starDownTime()
                        FileU.deleteFile(fileName)
                    },
                    success = RriDataSuccess(statusArray, this@WatchService),
                    error = RriDataError(this@WatchService)
                )
            } else {
                WatchManager.starDownTime()
                // No file means nothing to upload, so -3 is reported. It is sent only while a
                // callback is live.
                mCallBack?.get()?.upload(-3, 0)
            }
        }.start()
    }

    /**
     * timeEnd is not used; the request always goes through WatchManager.getCheck.
     */
    override fun getDataT(timeEnd: Int) {
        WatchManager.getCheck()
    }

    @Throws(RemoteException::class)
    override fun rriDataTimeT(timeEnd: Int) {
        // The JSON of phone and MAC is built before the MAC check and handed to HttpU.getJsonData
        // inside the IO block; timeEnd is not used.
        val json = Gson().toJson(TimeMaxH(DataU.phone, DataU.mac))
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        LogU.i("TAG", "rriDataTime: start $json")
        launchOnlyResult(
            block = {
                val data = HttpU.getJsonData(json)
                retrofitT.rriPostGetTime(data)
            },
            success = RriDataTimeSuccess,
            error = RriDataTimeFail
        )
    }

    /**
     * timeEnd is not used; the sleep cursor passed in from connected() does not reach
     * WatchManager.getOther.
     */
    override fun otherDataTime(timeEnd: Int) {
        WatchManager.getOther()
    }

    /**
     * Reports upload state 2 with 1 for every data type, as type is never inspected.
     */
    override fun getDataSuccess(type: Int) {
        mCallBack?.get()?.upload(2, 1)
    }

    override fun rriDataPro(doneTotalSize: Int, fileTotalSize: Int) {
        // Percentage of the transfer, rounded half up: 3 of 8 gives 37.5 and then 38. With
        // fileTotalSize 0 the float division gives NaN for 0 done, which makes roundToInt throw
        // IllegalArgumentException outside the try, or Infinity for any larger done, which becomes
        // Int.MAX_VALUE; the other progress methods share this formula.
        val pro = ((doneTotalSize * 1.0f / fileTotalSize) * 100).roundToInt()
        LogU.i("TAG", "rriDataPro: $pro")
        // This line reports only while a registered callback is still reachable; otherwise it
        // does nothing.
        mCallBack?.get()?.upload(-2, 0)
        // The weak reference is read a second time; if the client was collected between the two
        // reads, the percentage is skipped.
        val back = mCallBack?.get() ?: return
        try {
            back.rriDataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A null result counts as one finished item in upSuccessIndex. A result without a summary
     * array also counts one, while its sample array still uploads on its own and never touches the
     * counter.
     */
    override fun sleepData(dataType: Int, data: SleepAlgDetailData?) {
        LogU.i(TAG, "sleepData")
        if (data == null) {
            upSuccessIndex += 1
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val s = data.sleepAlgStatisticDataArray
        if (s != null) {
            val d = ArrayList<SleepData>()
            s.forEach {
                d.add(
                    SleepData(
                        it.goBedTime,
                        it.startTime,
                        it.fallAsleepTime,
                        it.wakeUpTime,
                        it.deepSleepPartCnt,
                        it.sleepEfficiency,
                        it.sleepLatency,
                        it.sleepScore,
                        it.sleepScoreOrign,
                        it.snoreFreq,
                        it.validData
                    )
                )
            }
            // The summary and sample uploads run on separate threads, and each moves the sleep
            // cursor on success, so the stored value is whichever finishes last. An empty window
            // (code 0, empty array) keeps the cursor.
            Thread {
                // If no summary file could be written nothing is uploaded for it and the cursor
                // keeps its value.
                var fileName = FileHwU.createSleepFile(d)
                if (fileName != null) {
                    launchOnlyResult(
                        block = { SleepKeepUpload(fileName, this@WatchService)() },
                        complete = {
                            FileU.deleteFile(fileName)
                        },
                        success = {
                            s.lastOrNull()?.let { DataU.sleepDataTimeSet(it.fallAsleepTime.toInt()) }
                        },
                        error = SleepKeepErrorLogger
                    )
                }
            }.start()
        } else {
            upSuccessIndex += 1
        }
        // Sample segments keep start, end and status; on success the cursor becomes the end time
        // of the last segment, so segments ending at 1000 and 1600 store 1600 after toInt.
        val ss = data.sleepAlgSampleDataArray
        if (ss != null) {
            val d = ArrayList<SleepItemData>()
            ss.forEach {
                d.add(
                    SleepItemData(it.startTime, it.endTime, it.status)
                )
            }
            Thread {
                var fileName = FileHwU.createSleepItemFile(d)
                // A missing sample file ends only this thread; the summary upload may still move
                // the cursor.
                fileName ?: return@Thread
                launchOnlyResult(
                    block = { SleepPhaseUpload(fileName, this@WatchService)() },
                    complete = {
                        FileU.deleteFile(fileName)
                    },
                    success = {
                        ss.lastOrNull()?.let { DataU.sleepDataTimeSet(it.endTime.toInt()) }
                    },
                    error = SleepPhaseErrorLogger
                )
            }.start()
        }
    }

    override fun sleepDataPro(pro: Int) {
        LogU.i("TAG", "sleepDataPro: $pro")
        val back = mCallBack?.get() ?: return
        try {
            back.sleepDataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun spo2DataPro(doneTotalSize: Int, fileTotalSize: Int) {
        val pro = ((doneTotalSize * 1.0f / fileTotalSize) * 100).roundToInt()
        LogU.i("TAG", "spo2DataPro: $pro")
        val back = mCallBack?.get() ?: return
        try {
            back.spo2DataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sportIntensityData(
        errorCode: Int,
        statusArray: List<Intensity>?
    ) {
        LogU.i(TAG, "sportIntensityData")
        if (statusArray == null) {
            upSuccessIndex += 1
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val d = ArrayList<SportIntensityData>()
        statusArray.forEach {
            // Entries with a null or empty intensity array are skipped. On success the cursor
            // still comes from the last element of statusArray, which can be one of the skipped
            // entries.
            val data = it.intensity ?: return@forEach
            if (data.isEmpty()) return@forEach
            val i = ArrayList<Int>()
            data.forEach { s ->
                i.add(s)
            }
            d.add(SportIntensityData(it.startTimeStamp, i))
        }
        Thread {
            val fileName = FileHwU.createSportFile(d)
            if (fileName != null) {
                launchOnlyResult(
                    block = { SportIntensityUpload(fileName, this@WatchService)() },
                    complete = {
                        FileU.deleteFile(fileName)
                    },
                    success = {
                        statusArray.lastOrNull()?.let { DataU.sportDataTimeSet(it.startTimeStamp.toInt()) }
                    },
                    error = SportIntensityErrorLogger
                )
            }
        }.start()
    }

    override fun hrData(errorCode: Int, hrData: List<HrData>?) {
        LogU.i(TAG, "hrData")
        if (hrData == null) {
            upSuccessIndex += 1
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val d = ArrayList<cn.ac.melvatec.pese.bean.HrData>()
        hrData.forEach {
            val timeStamp = it.dataStamp
            val hr = it.hrValue
            d.add(cn.ac.melvatec.pese.bean.HrData(timeStamp, hr))
        }
        // One counter shared by all batch success handlers of this call.
        val sizeIndex = Ref.IntRef()
        // Floor of size / maxIndex: 200 records give 2 and 79 give 0. It equals subToArray's
        // count, so there are always mIndex + 1 batch callbacks.
        val mIndex = ((d.size * 1.0f / maxIndex)).toInt()
        subToArray(d, object : General4V<Int, Int, Boolean, Int> {
            override fun backData(s: Int, e: Int, b: Boolean, size: Int) {
                // subToArray passes size 0 only for an empty list, which is then counted as one
                // finished item instead of being uploaded.
                if (size == 0) {
                    upSuccessIndex += 1
                    return
                }
                // Each batch starts its own coroutine, so batches upload concurrently and their
                // success handlers can finish in any order; only the range s to e differs between
                // them.
                launchOnlyResult(
                    block = { HrBackDataRequest(this@WatchService, d, s, e)() },
                    success = HrBackDataSuccess(
                        sizeIndex,
                        size,
                        mIndex,
                        hrData
                    ),
                    error = HrBackDataFailure
                )
            }

        })
    }

    override fun spo2Data(errorCode: Int, spo2AvgData: List<Spo2FilterAvgData>?) {
        LogU.i(TAG, "spo2Data")
        if (spo2AvgData == null) {
            upSuccessIndex += 1
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val d = ArrayList<Spo2TData>()
        spo2AvgData.forEach {
            val timeStamp = it.startTimeStamp
            val len = it.spo2DataLen
            val spo2Array = it.spo2AVGViewData
            d.add(Spo2TData(timeStamp, len, spo2Array))
        }
        // Spo2TimeSetter receives only the response data, not spo2AvgData, so it cannot take the
        // cursor from the last SDK record as the inline setters do.
        val thread = Runnable {
            val fileName = FileHwU.createOXFile(d)
            if (fileName != null) {
                launchOnlyResult(
                    block = { Spo2Upload(fileName, this@WatchService)() },
                    complete = {
                        FileU.deleteFile(fileName)
                    },
                    success = Spo2TimeSetter,
                    error = Spo2ErrorLogger
                )
            }
        }
        Thread(thread).start()
    }

    override fun bloodPressureDataPro(doneTotalSize: Int, fileTotalSize: Int) {
        val pro =
            ((doneTotalSize * 1.0f / fileTotalSize) * 100).roundToInt()
        val back = mCallBack?.get() ?: return
        try {
            back.bloodPreDataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bloodPressureData(
        errorCode: Int,
        statusArray: List<BloodPressureInfo>?
    ) {
        LogU.i(TAG, "bloodPressureData")
        if (statusArray == null) {
            upSuccessIndex += 1
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val d = ArrayList<BloodPreData>()
        statusArray.forEach {
            val timeStamp = it.timeStamp
            val dp = it.systolicBP
            val sp = it.diastolicBP
            val hr = it.bpm
            d.add(BloodPreData(timeStamp, dp, sp, hr))
        }

        // Shared by all batch success handlers of this call, like sizeIndex in hrData.
        val sizeIndex = Ref.IntRef()
        subToArray(d, object : General4V<Int, Int, Boolean, Int> {
            override fun backData(s: Int, e: Int, b: Boolean, size: Int) {
                if (size == 0) {
                    upSuccessIndex += 1
                    return
                }
                // Here the batch total is passed as size / maxIndex + 1. For example 200 records
                // give 3, matching the three callbacks (0 to 80, 80 to 160, 160 to 200), while
                // hrData passes mIndex, which is one less.
                launchOnlyResult(
                    block = { BloodPressureBackDataRequest(this@WatchService, d, s, e)() },
                    success = BloodPressureBackDataSuccess(
                        statusArray,
                        d,
                        sizeIndex,
                        size / maxIndex + 1
                    ),
                    error = BloodPressureBackDataFailure
                )
            }

        })
    }

    override fun wearableStateData(
        errorCode: Int,
        statusArray: List<WearStatus>?
    ) {
        LogU.i(TAG, "wearableStateData")
        if (statusArray == null) {
            upSuccessIndex += 1
            return
        }
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val d = ArrayList<WearableData>()
        statusArray.forEach {
            val timeStamp = it.timeStamp
            val status = it.state
            d.add(WearableData(timeStamp, status))
        }
        // On success the wearable cursor moves to the last state's timestamp from the SDK list;
        // errors go to the shared LaunchOnlyResultError handler.
        Thread(Runnable {
            val fileName = FileHwU.createWearFile(d)
            if (fileName != null) {
                launchOnlyResult(
                    block = { WearableStateUpload(fileName, this@WatchService)() },
                    complete = {
                        FileU.deleteFile(fileName)
                    },
                    success = {
                        statusArray.lastOrNull()?.let { DataU.wearableDataTimeSet(it.timeStamp.toInt()) }
                    },
                    error = LaunchOnlyResultError
                )
            }
        }).start()
    }

    override fun hrDataPro(doneTotalSize: Int, fileTotalSize: Int) {
        val pro = ((doneTotalSize * 1.0f / fileTotalSize) * 100).roundToInt()
        LogU.i("TAG", "hrDataPro: $pro")
        val back = mCallBack?.get() ?: return
        try {
            back.hrDataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun wearableStateDataPro(doneTotalSize: Int, fileTotalSize: Int) {
        val pro = ((doneTotalSize * 1.0f / fileTotalSize) * 100).roundToInt()
        LogU.i("TAG", "wearableStateDataPro: $pro")
        val back = mCallBack?.get() ?: return
        try {
            back.wearableDataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sportIntensityDataPro(doneTotalSize: Int, fileTotalSize: Int) {
        val pro = ((doneTotalSize * 1.0f / fileTotalSize) * 100).roundToInt()
        val back = mCallBack?.get() ?: return
        try {
            back.sportIntensityDataPro(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun totalMotionData(
        errorCode: Int,
        todayMotionDataArray: TodayMotionDataArray?
    ) {
        // A null result returns without counting in upSuccessIndex, as rriData does, unlike the
        // sleep, sport, heart-rate, SpO2, blood-pressure and wearable callbacks.
        if (todayMotionDataArray == null) return
        if (DataU.mac.isEmpty()) {
            mCallBack?.get()?.tips("请重新连接手环")
            return
        }
        val statusArray = todayMotionDataArray.dataTotalMotions
        if (statusArray == null || statusArray.isEmpty()) return
        val d = ArrayList<SportData>()
        statusArray.forEach {
            // Each record gets the current time in seconds when converted, not a device time, so
            // all records of one call carry nearly the same stamp.
            val timeStamp = Date().time / 1000
            val motionTypeonNumber = it.motion_type
            val stepNumber = it.step
            val calorieNumber = it.calorie
            val distanceNumber = it.distance
            d.add(SportData(timeStamp, motionTypeonNumber, stepNumber, calorieNumber, distanceNumber))
        }
        val thread = Runnable {
            val fileName = FileHwU.createStepFile(d)
            if (fileName != null) {
                launchOnlyResult(
                    block = { TotalMotionUpload(fileName, this@WatchService)() },
                    complete = {
                        FileU.deleteFile(fileName)
                    },
                    success = TotalMotionTimeSetter,
                    error = TotalMotionErrorLogger
                )
            }
        }
        Thread(thread).start()

    }

    // 按 maxIndex 分段回调：起始下标、结束下标、是否最后一段、总数
    private fun subToArray(arrayList: ArrayList<*>, back: General4V<Int, Int, Boolean, Int>) {
        // Ranges are half-open, with the last one ending at size. With maxIndex 80: 50 records
        // give one call (0, 50, true). 200 give (0, 80), (80, 160) and (160, 200, true). 160 give
        // (0, 80), (80, 160) and an empty final (160, 160, true). 0 records give (0, 0, true, 0).
        val count = (arrayList.size * 1.0f / maxIndex).toInt()
        val size = arrayList.size
        // Covers 1 to 79 records, where count is 0 but the list is not empty.
        if (size > 0 && count == 0) {
            back.backData(0, arrayList.size, true, arrayList.size)
            return
        }
        var start = 0
        for (index in 0..count) {
            if (index != count) {
                back.backData(start, maxIndex + start, false, arrayList.size)
                start += maxIndex
            } else {
                back.backData(start, arrayList.size, true, arrayList.size)
            }
        }
    }

    @SuppressLint("NotificationTrampolineCallback")
    override fun onDestroy() {
        super.onDestroy()
        // cancel is skipped while job is null, and coroutines started by launchUI belong to
        // GlobalScope rather than to this job, so this call does not stop them.
        job?.cancel()
        // 去掉前台任务标志。这样当服务被终止的时候，通知栏的消息也会随之清除
        stopForeground(true)
        // 注销广播
        mControlReceiver?.let { unregisterReceiver(it) }
    }


    /**
     * Calls from another process arrive on binder threads, so scan, connect and disconnect reach
     * WatchManager off the main thread.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    var watchService: IWatchService.Stub = object : IWatchService.Stub() {
        override fun scan() {
            WatchManager.scanning()
        }

        override fun disconnect() {
            WatchManager.disConnect()
        }

        override fun connect(mac: String) {
            LogU.i("TAG", "connect: $mac")
            // An unknown MAC, with getBlueDev returning null, reaches the client as connect
            // failure -1; an exception thrown by connect is swallowed with no report at all.
            val blueDev = WatchManager.getBlueDev(mac)
            if (blueDev != null) {
                try {
                    WatchManager.connect(blueDev)
                } catch (e: Exception) {
                }
            } else {
                LogU.i("TAG", "connect fail: $mac")
                val back = mCallBack?.get() ?: return
                back.connectState(-1, mac)
            }
        }

        override fun registerCallBack(cb: IWatchServiceCallBack) {
            // Only a weak reference is kept. Once nothing else holds cb it may be collected, after
            // which every mCallBack?.get() yields null and reports stop silently; each
            // registration replaces the single previous one.
            mCallBack = WeakReference(cb)
        }
    }

    /**
     * Every bind returns the same stub, so all clients share one callback slot.
     */
    override fun onBind(intent: Intent): IBinder {
        return watchService
    }

    /**
     * 安卓8.0 前台服务
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private fun buildNotification(): Notification {
        // FLAG_ACTIVITY_SINGLE_TOP reuses MainAct when it is already on top; the id extra carries
        // SHOW_REQUEST_ID.
        val intent = Intent(this, MainAct::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("id", SHOW_REQUEST_ID)

        val channel: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // createNotificationChannel with an id that already exists adds no second channel,
                // so rebuilding the notification is allowed.
                createNotificationChannel("service.channel", "ForegroundService")
            } else {
                // 如果早于8.0，使用一个空的字符串
                ""
            }

        // 点击通知时，将会执行 pendingIntent
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                SHOW_REQUEST_ID,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        // The stop action sends ACTION_STOP_SERVICE, which the receiver registered in onCreate
        // turns into stopSelf.
        val stopIntent = Intent(ACTION_STOP_SERVICE)
        val stopPendingIntent =
            PendingIntent.getBroadcast(
                this,
                STOP_REQUEST_ID,
                stopIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        //创建 通知
        val builder = NotificationCompat.Builder(this, channel)
        // Ongoing and not auto-cancelled, so the user cannot swipe it away while the service stays
        // in the foreground.
        return builder.setAutoCancel(false)
            .setOngoing(true)
            .setColor(0x546E7A)
            .setContentIntent(pendingIntent)
            .setTicker(getString(R.string.app_service_name))
            .setContentTitle(getString(R.string.app_service_name))
            .setContentText(getString(R.string.app_service_running))
            .setSmallIcon(R.mipmap.logo)
            .addAction(
                R.mipmap.logo, getString(R.string.app_service_action_stop),
                stopPendingIntent
            )
            .setStyle(NotificationCompat.BigTextStyle().bigText("手环服务正在运行"))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // On Android 8.0 and later this channel's IMPORTANCE_NONE, not the builder's PRIORITY_MIN,
        // decides how the notification is shown.
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)
        return channelId
    }

    /**
     * Set by registerCallBack and null until a client registers; every client report goes through
     * get() on it.
     */
    internal var mCallBack: WeakReference<IWatchServiceCallBack>? = null
    private var mControlReceiver: BroadcastReceiver? = null

    var job: Job? = null

    companion object {
        /**
         * Process-wide counter raised once per data type that arrives null or empty; nothing in
         * this class resets it.
         */
        var upSuccessIndex = 0
        /**
         * Set by MakeIntent to a Handler on the caller's main looper and replaced each time
         * MakeIntent runs.
         */
        var mHandler: Handler? = null
        /**
         * Request codes for the content and stop PendingIntents built in buildNotification.
         */
        const val SHOW_REQUEST_ID = 9536464
        const val STOP_REQUEST_ID = 8465868

        /**
         * Id passed to startForeground, which rejects 0.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 314159

        const val ACTION_STOP_SERVICE = "cn.ac.melvatec.pese.service.STOP_SERVICE"

        const val rriStateUp = 0
        const val otherStateUp = 1
        /**
         * Builds the intent that starts or binds this service, and as a side effect sets mHandler
         * from the given context.
         */
        fun MakeIntent(context: Context): Intent {
            mHandler = Handler(context.mainLooper)
            return Intent(
                context,
                WatchService::class.java
            )
        }
    }

}
