/*
 * Runs a single-frequency body composition measurement on a connected scale and binds users to it.
 * measure builds a UserProfileInfo, sets a 90 s timeout on a handler and sends the realtime
 * command. The reply arrives in mRealtimeServiceCallback, which parses the bytes and passes them,
 * with the stored user, to CompositionCalService2, which answers the caller's callback. The
 * timeout handler and the device state callback (connect state 3) end a pending measurement with
 * error codes 120011 and 120010. All three paths act only while isMeasureSingle is set and then
 * clear it, so one result is reported per measurement. Binding first bonds the master, then sends
 * the member's info, and caches the member so a repeat bind with the same age, gender and height
 * answers 0 at once.
 */
package com.huawei.hiresearch.sensorfat.measure.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.bases.HandlerEventCodes;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureRealtime;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.measure.base.ScaleOperationBase;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceUserInfo;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.model.user.UserProfile;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.main.CompositionCalService2;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceBondService;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

public class WiffOfflineServiceUtils extends ScaleOperationBase {

    /**
     * 90 * 1000 = 90000 ms, the delay before message SCALE_WIFF_OFFLINE_MEASURE_DELAY reports a timeout.
     */
    private static final int MEASURE_WAIT_TIME_OUT = 90 * 1000;

    private static final String TAG = "WiffOfflineServiceUtils";

    /**
     * Shared device manager; it takes the realtime command in measureSingleRealtime and the state
     * callback in the constructor.
     */
    private final FatDeviceMgr mDeviceMgr = FatDeviceMgr.getInstance();

    /**
     * Shared realtime measurement characteristic; the constructor registers
     * mRealtimeServiceCallback on it, and measureSingleRealtime sends it as the command.
     */
    private final DeviceMeasureRealtime mRealtimeService = DeviceMeasureRealtime.getInstance();

    /**
     * Last member bound with success; checkBondLast compares against it, and a disconnect (state
     * 3) resets it to null.
     */
    private UserProfile member;

    /**
     * Profile used for the pending measurement; it is read when the reply bytes arrive, not when
     * the command is sent.
     */
    private UserProfileInfo mMeasureUser;

    /**
     * Caller callback for the pending measurement; it stays set after a result, so the flag below
     * decides whether a report is still due.
     */
    private SensorProCallback<BodyCompositionDetailData> mRealtimeCallback;

    /**
     * True from the sent command until data, timeout, disconnect or cancelMeasure clears it; new
     * measure calls are dropped while it is set.
     */
    private boolean isMeasureSingle = false;

    /**
     * Gets notify bytes from the realtime service; bytes that arrive with no measurement pending
     * are ignored after the timeout is removed.
     */
    private final IBTDeviceCharacteristicCallback mRealtimeServiceCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] bytes) {
            // Removed first, so a timeout that fires later finds no message and cannot report a
            // second result.
            mHandler.removeMessages(HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY);

            // 处理单次秤测量
            if (isMeasureSingle) {
                isMeasureSingle = false;
                // Frames of 14 bytes or fewer count as no data: a 14-byte frame reports code 1
                // with null, and a 15-byte frame is parsed.
                if (mRealtimeCallback == null || bytes == null || bytes.length <= 14) {
                    if (mRealtimeCallback != null) {
                        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : report data is null !");
                        mRealtimeCallback.onResponse(1, null);
                    }
                    return;
                }
                LogUtils.info(TAG, "[Scale]: measureRealtimeData() :" + HEXUtils.byteToHex(bytes));
                // Parsing starts at offset 0 of the received frame.
                final FatMeasureData fatMeasureData = PackageParserUtils.convertRealtimeMeasureData(bytes, 0);
                if (mRealtimeCallback != null) {
                    CompositionCalService2.getInstance().calSingleFrequencyComposition(
                            mMeasureUser, fatMeasureData, mRealtimeCallback);
                }
            }
        }
    };

    private Handler mHandler;

    /**
     * When true, a new measure call may replace a pending one; cancelMeasure resets it to false.
     */
    private boolean isReMeasure = false;

    /**
     * Set only after the member's info is accepted; the cache in checkBondLast is used only while
     * this is true.
     */
    private boolean isBond = false;

    /**
     * The timeout handler runs on the SDK send-handler thread's looper, so timeout reports come
     * from that thread.
     */
    public WiffOfflineServiceUtils() {
        if (mHandler == null) {
            mHandler = new TimeOutHandler(ThreadManager.getInstance().getSendHandlerThread().getLooper());
        }
        FatDeviceMgr.getInstance().registerStateCallback(TAG, mStateCallback);

        mRealtimeService.registerCallback(mRealtimeServiceCallback);
    }

    @Override
    public void measure(UserProfile user, SensorProCallback<BodyCompositionDetailData> callback) {
        // Only height, gender and age are taken from the profile for the calculation.
        UserProfileInfo userProfileInfo =
                new UserProfileInfo(user.getHeight(), user.getGender(), user.getAge());
        measureSingleRealtime(userProfileInfo, callback);
    }

    @Override
    public void bindMaster(UserProfile user, SensorProCallback<Integer> bindCallback) {
        // A master is bound as its own member, so the master's own age, gender and height are
        // sent.
        bindUser(user, user, bindCallback);
    }

    @Override
    public void bindMember(final UserProfile master, final UserProfile member, SensorProCallback<Integer> bindCallback) {
        bindUser(master, member, bindCallback);
    }

    /**
     * Reports 0 on success or a cache hit, 1 when bonding fails and 3 when the member info is not
     * accepted; the two steps run in sequence, the second inside the first's callback.
     */
    private void bindUser(final UserProfile master, final UserProfile member,
                          final SensorProCallback<Integer> bindCallback) {
        // 上次绑定的是同一个，节省一次通讯
        if (checkBondLast(member)) {
            bindCallback.onResponse(0, 0);
            return;
        }

        FatDeviceBondService.getInstance().bondUser(
                master.getHuid(), new IBaseResponseCallback<Float>() {
                    @Override
                    public void onResponse(int errorCode, Float data) {
                    // Bond error codes 0 and 1 are both treated as bonded.
                    if (errorCode == 0 || 1 == errorCode) {
                        FatDeviceBondService.getInstance().dispatcherUserInfo(new FatDeviceUserInfo(master.getHuid(),
                                member.getHuid(), member.getGender(), member.getAge(), member.getHeight()),
                                new IBaseResponseCallback<Integer>() {
                                    @Override
                                    public void onResponse(int errorCode, Integer result) {
                                        // Success depends on result, not errorCode; a null result
                                        // reports 3 and leaves the previous cache in place.
                                        if (result != null && result == 0) {
                                            WiffOfflineServiceUtils.this.member = member;
                                            isBond = true;
                                            bindCallback.onResponse(0, 0);
                                        } else {
                                            bindCallback.onResponse(3, 3);
                                        }
                                    }
                                }, true);
                    } else {
                        bindCallback.onResponse(1, 1);
                    }
                    }
                });
    }

    /**
     * Starts one measurement; the result comes back later through mRealtimeServiceCallback, the
     * timeout or the disconnect handler.
     */
    private void measureSingleRealtime(UserProfileInfo user, SensorProCallback<BodyCompositionDetailData> callback) {
        // A missing user is reported as code 1 when there is a callback to report to; with no
        // callback the call does nothing.
        if (user == null || callback == null) {
            if (callback != null) {
                callback.onResponse(1, null);
            }
            return;
        }

        // 正在测量单频测量，只能处理结束后的测量
        if (!isReMeasure && isMeasureSingle) {
            return;
        }
        // User and callback are stored and the flag is set before the command is sent, so a fast
        // reply finds them ready.
        this.mMeasureUser = user;
        this.mRealtimeCallback = callback;
        isMeasureSingle = true;
        this.mRealtimeService.setNotifyDataEncrypt(true);
        // The timeout is reset and then armed before sending, so a repeat call gets a fresh 90 s
        // window and a reply can cancel it.
        mHandler.removeMessages(HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY);
        mHandler.sendEmptyMessageDelayed(HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY, MEASURE_WAIT_TIME_OUT);
        mDeviceMgr.sendDeviceCommand(mRealtimeService);
    }

    /**
     * Ends a pending measurement with code 120010 when the scale disconnects; with nothing pending
     * it only clears the timeout.
     */
    private void handleDisconnectMeasureEvent() {
        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : scale disconnect, handle event!");
        mHandler.removeMessages(HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY);
        if (mRealtimeCallback != null && isMeasureSingle) {
            LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData scale disconnect !");
            isMeasureSingle = false;
            mRealtimeCallback.onResponse(120010, null);
        }
    }

    @Override
    public void cancelMeasure() {
        // Clears state without calling the callback, so a cancelled caller gets no result, and a
        // later reply is dropped.
        isMeasureSingle = false;
        isReMeasure = false;
        mHandler.removeMessages(HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY);
    }

    /**
     * Example: a cached member aged 30, gender 1, height 175 matches a request with those three
     * values, whatever its huid.
     */
    private boolean checkBondLast(UserProfile user) {
        return isBond && member != null && member.getAge() == user.getAge()
                && member.getGender() == user.getGender() && member.getHeight() == user.getHeight();
    }

    private final SensorProDeviceStateCallback mStateCallback = new SensorProDeviceStateCallback() {
        @Override
        public void onResponse(int i, SensorProDeviceInfo sensorProDeviceInfo) {
            // Connect state 3 ends any pending measurement and drops the bind cache, so the next
            // bind talks to the device again.
            if (sensorProDeviceInfo != null
                    && sensorProDeviceInfo.getDeviceConnectState() == 3) {
                handleDisconnectMeasureEvent();
                member = null;
                isBond = false;
            }
        }
    };

    /**
     * Fires on MEASURE_WAIT_TIME_OUT and reports code 120011 if the measurement is still pending.
     */
    private class TimeOutHandler extends Handler {
        TimeOutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY) {
                LogUtils.info(TAG, "[Scale]: measureRealtimeData() : cancel measure!");
                mHandler.removeMessages(HandlerEventCodes.SCALE_WIFF_OFFLINE_MEASURE_DELAY);
                if (mRealtimeCallback != null && isMeasureSingle) {
                    LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData over time !");
                    isMeasureSingle = false;
                    mRealtimeCallback.onResponse(120011, null);
                }
            }
        }
    }
}
