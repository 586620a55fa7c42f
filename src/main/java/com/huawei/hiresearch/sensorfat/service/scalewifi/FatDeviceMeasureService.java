/*
 * Runs scale measurements and reports their results through IBaseResponseCallback. Offline records
 * are pulled one frame at a time: each frame is parsed into mOfflineResult and another offline
 * command is sent, until a frame has a zero flag byte or is too short. Single real-time and
 * multi-frequency impedance measurements each set a pending flag and post a 90-second timeout to
 * TimeOutHandler on the SDK's common thread. Whichever runs first, the device reply or the
 * timeout, clears the flag and reports, and the later one is ignored. When the device state
 * callback sees connect state 3, it posts both timeouts at once, so any pending measurement ends
 * with code 1.
 */
package com.huawei.hiresearch.sensorfat.service.scalewifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLENotifyManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.maintaince.DeviceMaintainImpedanceMeasure;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureNotifyData;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureOfflineDataService;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureRealtime;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.FatDeviceMeasureTestService;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.FatNotifyData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Measurement service class
 * Provide interface for measuring real-time data, multiple nodes and updating offline records
 */
public class FatDeviceMeasureService {

    private static final String TAG = "FatDeviceMeasureService";
    /**
     * These are message `what` codes, not delays: 1 marks the multi-frequency timeout and 2 the
     * single-frequency one, as matched in TimeOutHandler.
     */
    private static final int MULTI_FREQUENCY_MEASURE_DELAY = 1;
    // Measurement timeout in milliseconds
    private static final int MULTI_FREQUENCY_MEASURE_TIME_OUT = 90 * 1000;
    private static final int SINGLE_FREQUENCY_MEASURE_DELAY = 2;
    private static FatDeviceMeasureService mInstance = null;
    private HandlerThread mThread = null;
    private TimeOutHandler mHandler;
    private FatDeviceMgr mDeviceMgr;
    private DeviceMeasureOfflineDataService mOfflineDataService;
    private DeviceMeasureNotifyData mNotifyDataService;
    private DeviceMeasureRealtime mRealtimeService;
    private FatDeviceMeasureTestService mTestMeasureService;
    private DeviceMaintainImpedanceMeasure mMaintainImpedanceService;
    private IBaseResponseCallback<List<FatMeasureData>> mOfflineDataServiceCallback;
    private IBaseResponseCallback<FatNotifyData> mNotifyDataServiceCallback;
    private IBaseResponseCallback<FatMeasureData> mRealtimeCallback;
    /**
     * Pending-measurement flags: set before sending, and cleared by whichever of reply or timeout
     * handles them first, so each measurement is reported once.
     */
    private boolean isMeasureMulti = false;
    private boolean isMeasureSingle = false;

    private IBaseResponseCallback<FatMaintainImpedance> mMaintainImpedanceCallback;
    private SensorProDeviceStateCallback mStateCallback = new SensorProDeviceStateCallback() {
        @Override
        public void onResponse(int errorCode, SensorProDeviceInfo sensorProDeviceInfo) {
            if (sensorProDeviceInfo != null) {
                // End any pending measurement when the device enters state 3
                if (sensorProDeviceInfo.getDeviceConnectState() == 3) {
                    // The messages are not delayed, and the handler reports only a measurement
                    // whose flag is still set, so an idle service does nothing here.
                    mHandler.sendEmptyMessage(MULTI_FREQUENCY_MEASURE_DELAY);
                    mHandler.sendEmptyMessage(SINGLE_FREQUENCY_MEASURE_DELAY);
                }
            }

        }
    };
    /**
     * Collects the records of one getOfflineRecord session. The same list object is handed to the
     * callback and is cleared by the next session.
     */
    private List<FatMeasureData> mOfflineResult = new ArrayList<>();
    private IBTDeviceCharacteristicCallback mOfflineDataCallback =
            new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] data) {
                    // A frame needs at least 28 bytes, because index 27 is read. A zero there ends
                    // the session after this frame is added, while a shorter or null frame ends it
                    // without adding anything.
                    if (data != null && data.length >= 28) {
                        FatMeasureData temp = PackageParserUtils
                                .convertRealtimeMeasureData(data, 0);
                        mOfflineResult.add(temp);
                        // The offline command is sent again with payload 00 after every full
                        // frame, including the frame that ends the list.
                        mOfflineDataService.setCommandData(HEXUtils.intToHex(0));
                        mDeviceMgr.sendDeviceCommand(mOfflineDataService);
                        if (data[27] == 0) {
                            // 上报离线数据已经读取完毕
                            mOfflineDataServiceCallback.onResponse(0,
                                    mOfflineResult);
                        }
                    } else {
                        // 上报离线数据已经读取完毕
                        mOfflineDataServiceCallback.onResponse(0,
                                mOfflineResult);
                    }
                }
            };
    private IBTDeviceCharacteristicCallback mRealtimeServiceCallback =
            new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] data) {
                    // Any real-time reply cancels the single timeout, even when no measurement is
                    // pending.
                    mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
                    if (isMeasureSingle) {
                        isMeasureSingle = false;
                        // A reply must be longer than 24 bytes to be parsed; anything else is
                        // reported as code 1 with null.
                        if (mRealtimeCallback != null && data != null
                                && data.length > 24) {
                            mRealtimeCallback.onResponse(0,
                                    PackageParserUtils.convertRealtimeMeasureData(data,
                                            0));
                        } else if (mRealtimeCallback != null) {
                            LogUtils.info(TAG, "[Scale]: measureRealtimeData() : report data is null !");
                            mRealtimeCallback.onResponse(1, null);
                        }

                    }
                }
            };
    private IBTDeviceCharacteristicCallback mTestMeasureCallback =
            new IBTDeviceCharacteristicCallback() {
                @Override
                public void onDataChanged(byte[] data) {
                    // Only a pending multi-frequency measurement is answered; the reply needs at
                    // least 76 bytes or it is reported as code 1 with null.
                    if (isMeasureMulti) {
                        isMeasureMulti = false;
                        mHandler.removeMessages(MULTI_FREQUENCY_MEASURE_DELAY);
                        if (data != null && data.length >= 76
                                && mMaintainImpedanceCallback != null) {
                            mMaintainImpedanceCallback.onResponse(0,
                                    PackageParserUtils.convertMaintainImpedanceData(data,
                                            0));
                        } else if (mMaintainImpedanceCallback != null) {
                            LogUtils.info(TAG, "[Scale]: exception receive multi data :");
                            mMaintainImpedanceCallback.onResponse(1, null);
                        }
                    }
                }
            };

    /**
     * The offline and real-time handlers are registered once here, while the impedance handler is
     * registered again on each measureMultiFreqImpedance call. The state callback is registered
     * under TAG so the connect-state-3 check can end pending measurements.
     */
    private FatDeviceMeasureService() {
        mDeviceMgr = FatDeviceMgr.getInstance();
        mOfflineDataService = DeviceMeasureOfflineDataService.getInstance();
        mOfflineDataService.registerCallback(mOfflineDataCallback);
        mNotifyDataService = DeviceMeasureNotifyData.getInstance();
        mRealtimeService = DeviceMeasureRealtime.getInstance();
        mRealtimeService.registerCallback(mRealtimeServiceCallback);
        mTestMeasureService = FatDeviceMeasureTestService.getInstance();
        mMaintainImpedanceService = DeviceMaintainImpedanceMeasure.getInstance();
        mThread = ThreadManager.getInstance().getSensorProCommonThread();
        if (mHandler == null) {
            // The handler uses the looper of the shared SDK common thread, so every timeout runs
            // on that thread.
            mHandler = new TimeOutHandler(mThread.getLooper());
        }
        FatDeviceMgr.getInstance().registerStateCallback(TAG, mStateCallback);
    }

    public static FatDeviceMeasureService getInstance() {
        if (mInstance == null) {
            synchronized (FatDeviceMeasureService.class) {
                if (mInstance == null) {
                    mInstance = new FatDeviceMeasureService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Get offline record data
     */
    public void getOfflineRecord(IBaseResponseCallback<List<FatMeasureData>> callback) {
        if (callback == null) {
            return;
        }
        // The list is cleared and the caller stored before sending, so records from an earlier
        // session do not leak into this one.
        mOfflineResult.clear();
        mOfflineDataServiceCallback = callback;
        // The first request carries null command data, while the follow-up requests in
        // mOfflineDataCallback carry 00.
        mOfflineDataService.setCommandData(null);
        mDeviceMgr.sendDeviceCommand(mOfflineDataService);
    }

    /**
     * Registration receives callback for real-time data from the device
     */
    public void registerNotifyData(IBaseResponseCallback<FatNotifyData> callback) {
        // Notify data is routed through FatBLENotifyManager's static registration and not through
        // a field of this service.
        FatBLENotifyManager.registerNotifyDataCallback(callback);
    }

    /**
     * Get current real-time data
     */
    public void measureRealtimeData(IBaseResponseCallback<FatMeasureData> callback) {
        if (callback == null) {
            return;
        }
        // Only the latest caller is kept; an earlier pending caller whose reply has not arrived is
        // not answered.
        mRealtimeCallback = callback;
        // Clear the initial over-time delay task
        mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
        // The flag is set before the timeout is posted and the command is sent, so a quick reply
        // finds it already true.
        isMeasureSingle = true;
        // 90 seconds over time
        mHandler
                .sendEmptyMessageDelayed(SINGLE_FREQUENCY_MEASURE_DELAY, MULTI_FREQUENCY_MEASURE_TIME_OUT);
        // The real-time command is sent with whatever command data the shared
        // DeviceMeasureRealtime object already holds.
        mDeviceMgr.sendDeviceCommand(mRealtimeService);
    }

    /**
     * Obtain multi-frequency impedance data
     */
    public void measureMultiFreqImpedance(UserProfileInfo userProfileInfo,
                                          IBaseResponseCallback<FatMaintainImpedance> callback) {
        if (callback == null) {
            return;
        }
        // This uses the same pending-flag and 90-second timeout pattern as the single measurement,
        // under message code 1.
        isMeasureMulti = true;
        mMaintainImpedanceCallback = callback;
        // gender
        String gender = HEXUtils.intToHex(userProfileInfo.getGender());
        // age
        String age = HEXUtils.intToHex(userProfileInfo.getAge());
        // height
        String height = HEXUtils.byteToHex(HEXUtils
                .short2Hex16((short) (userProfileInfo.getHeight() * 10), true));
        // Gender and age are one hex byte each, followed by height times 10 as a 16-bit value, so
        // a height of 170 becomes 1700.
        mMaintainImpedanceService.setCommandData(gender + age + height);
        mMaintainImpedanceService.registerCallback(mTestMeasureCallback);
        // 90 seconds over time
        mHandler.sendEmptyMessageDelayed(MULTI_FREQUENCY_MEASURE_DELAY, MULTI_FREQUENCY_MEASURE_TIME_OUT);
        mDeviceMgr.sendDeviceCommand(mMaintainImpedanceService);
    }

    /**
     * Ends a measurement that is still pending once its delay passes, or when the state callback
     * posts the message at once.
     */
    private class TimeOutHandler extends Handler {

        public TimeOutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MULTI_FREQUENCY_MEASURE_DELAY:
                    // 清空上面的多次测量超时延时任务
                    mHandler.removeMessages(MULTI_FREQUENCY_MEASURE_DELAY);
                    // A timeout that arrives after the reply finds the flag already false and
                    // reports nothing.
                    if (mMaintainImpedanceCallback != null && isMeasureMulti) {
                        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureMultiData over time !");
                        isMeasureMulti = false;
                        mMaintainImpedanceCallback.onResponse(1, null);
                    }
                    break;
                case SINGLE_FREQUENCY_MEASURE_DELAY:
                    LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData over time !");
                    // 清空上面的单次频段测量超时延时任务
                    mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
                    // Clears the flag before calling back, so a reply that arrives later is
                    // ignored by mRealtimeServiceCallback.
                    if (mRealtimeCallback != null && isMeasureSingle) {
                        isMeasureSingle = false;
                        mRealtimeCallback.onResponse(1, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
