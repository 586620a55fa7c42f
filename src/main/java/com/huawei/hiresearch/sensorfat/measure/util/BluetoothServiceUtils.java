/*
 * Implements the scale contract on the older Bluetooth path: measure converts the caller's
 * profile, asks FatDeviceOldService for raw data and has CompositionCalService turn that data and
 * the same profile into body composition, while binding just stores a profile and replies at once.
 * A timeout Handler and a FatDeviceMgr state callback share the measurement flags and realtime
 * callback with that path.
 */
package com.huawei.hiresearch.sensorfat.measure.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.bases.HandlerEventCodes;
import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.main.CompositionCalService;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorfat.service.scalebluetooth.FatDeviceOldService;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * BluetoothServiceUtils
 *
 */
public class BluetoothServiceUtils extends ScaleOperationBase {
    private static final String TAG = BluetoothServiceUtils.class.getSimpleName();

    private static final int MEASURE_WAIT_TIME_OUT = 90 * 1000;

    /**
     * FatDeviceOldService singleton taken in the constructor; every measurement request goes
     * through it.
     */
    private FatDeviceOldService mOldService;
    private UserProfileInfo mMeasureUser;

    /**
     * The timeout and disconnect paths report to mRealtimeCallback only while isMeasureSingle is
     * true, and both clear it before calling back.
     */
    private boolean isMeasureSingle = false;
    private boolean isReMeasure = false;

    private UserProfile member;
    private boolean isBond = false;

    private Handler mHandler;
    private SensorProCallback<BodyCompositionDetailData> mRealtimeCallback;

    // 设备断开连接时处理测量事件并重置绑定状态
    private SensorProDeviceStateCallback mStateCallback = new SensorProDeviceStateCallback() {

        @Override
        public void onResponse(int status, SensorProDeviceInfo deviceInfo) {
            // Any update with a null device or a connect state other than 3 is ignored, leaving
            // the bound profile and measurement flags as they were.
            if (deviceInfo != null && deviceInfo.getDeviceConnectState() == 3) {
                handleDisconnectMeasureEvent();
                member = null;
                isBond = false;
            }
        }
    };

    public BluetoothServiceUtils() {
        mOldService = FatDeviceOldService.getInstance();
        // The handler uses the looper of ThreadManager's send thread, so timeout messages are
        // handled on that thread.
        if (mHandler == null) {
            mHandler = new TimeOutHandler(ThreadManager.getInstance().getSendHandlerThread().getLooper());
        }
        FatDeviceMgr.getInstance().registerStateCallback(TAG, mStateCallback);
    }

    private class TimeOutHandler extends Handler {
        TimeOutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 处理测量超时
            if (msg.what == HandlerEventCodes.SCALE_BLUETOOTH_MEASURE_DELAY) {
                LogUtils.info(TAG, "[Scale]: measureRealtimeData() : cancel measure!");
                // Clears other queued timeout messages so a second copy cannot report after this
                // one.
                mHandler.removeMessages(HandlerEventCodes.SCALE_BLUETOOTH_MEASURE_DELAY);
                if (mRealtimeCallback != null && isMeasureSingle) {
                    LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData over time !");
                    // Clearing the flag before the callback keeps a later disconnect from
                    // reporting the same measurement a second time.
                    isMeasureSingle = false;
                    mRealtimeCallback.onResponse(120011, null);
                }
            }
        }
    }

    @Override
    public void measure(UserProfile userInfo, SensorProCallback<BodyCompositionDetailData> callback) {
        // Only height, gender and age go to the constructor and the huid is set afterwards; a null
        // userInfo throws here before any device call.
        UserProfileInfo profileInfo = new UserProfileInfo(userInfo.getHeight(), userInfo.getGender(), userInfo.getAge());
        profileInfo.setHuid(userInfo.getHuid());
        measure(profileInfo, callback);
    }

    @Override
    public void bindMaster(UserProfile master, SensorProCallback<Integer> callback) {
        // Nothing is sent to the scale; the callback gets code 0 and value 0 immediately.
        this.member = master;
        callback.onResponse(0, 0);
    }

    @Override
    public void bindMember(UserProfile master, UserProfile member, SensorProCallback<Integer> callback) {
        this.member = member;
        callback.onResponse(0, 0);
    }

    @Override
    public void cancelMeasure() {
    }

    private void measure(UserProfileInfo userInfo, SensorProCallback<BodyCompositionDetailData> callback) {
        mOldService.measureData(userInfo, new IBaseResponseCallback<FatMeasureData>() {
            @Override
            public void onResponse(int errCode, FatMeasureData fatMeasureData) {
                // Removing the timeout and resetting both flags first means neither the timeout
                // handler nor a disconnect can report for this measurement afterwards.
                mHandler.removeMessages(HandlerEventCodes.SCALE_BLUETOOTH_MEASURE_DELAY);
                isMeasureSingle = false;
                isReMeasure = false;
                // Non-null data goes through composition calculation with the same profile;
                // otherwise the service's errCode is passed on, so errCode e with null data gives
                // callback.onResponse(e, null).
                if (fatMeasureData != null) {
                    CompositionCalService.getInstance()
                        .calEbelterComposition(
                            userInfo,
                            fatMeasureData,
                            CallbackManager.getInstance().convertSensorProCallback(callback)
                        );
                } else {
                    callback.onResponse(errCode, null);
                }
            }
        });
    }

    private void handleDisconnectMeasureEvent() {
        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : scale disconnect, handle event!");
        mHandler.removeMessages(HandlerEventCodes.SCALE_BLUETOOTH_MEASURE_DELAY);
        if (mRealtimeCallback != null && isMeasureSingle) {
            LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData scale disconnect !");
            isMeasureSingle = false;
            mRealtimeCallback.onResponse(120010, null);
        }
    }

}
