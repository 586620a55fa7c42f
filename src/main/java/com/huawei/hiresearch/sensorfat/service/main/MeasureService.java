/*
 * Runs body-composition measurements on a connected scale through one shared instance. A caller
 * starts a single-frequency, multi-frequency or double measurement, which becomes a device command
 * or a call to the older service; the scale's reply bytes are parsed and handed to composition
 * calculators that answer the caller's callback. Pending state lives in the public flags and the
 * stored callbacks, which the device callbacks, the 90-second timeout handler and the disconnect
 * listener all read and clear. Each of these paths clears the flag it checks before answering, so
 * a path that fires later finds nothing pending. changeUser bonds the user profile to the scale on
 * versions that need it and caches the bonded user until the scale disconnects.
 */
package com.huawei.hiresearch.sensorfat.service.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.maintaince.DeviceMaintainImpedanceMeasure;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure.DeviceMeasureRealtime;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDoubleDetailData;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionMultiDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceUserInfo;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainPhaseImpedance;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.model.scale.UserProfileInfo;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.manager.CallbackManager;
import com.huawei.hiresearch.sensorfat.service.manager.RegulationManager;
import com.huawei.hiresearch.sensorfat.service.scalebluetooth.FatDeviceOldService;
import com.huawei.hiresearch.sensorfat.service.scalewifi.FatDeviceBondService;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * measure service
 *
 */
public class MeasureService {
    private static final String TAG = "MeasureService";
    /**
     * Created lazily by getInstance; all callers share one set of flags and callbacks.
     */
    private static MeasureService mInstance;
    private FatDeviceOldService mOldService;
    private DeviceMaintainImpedanceMeasure mMaintainImpedanceService;
    private FatDeviceMgr mDeviceMgr;
    /**
     * Profile of the user being measured, read later by the device callbacks when composition is
     * calculated, so a newer request replaces the profile used for any reply still pending.
     */
    private UserProfileInfo mMeasureUser;
    private DeviceMeasureRealtime mRealtimeService;
    /**
     * Runs on the looper of the thread manager's send handler thread, so timeouts and quitMeasure
     * are handled there and not on the caller's thread.
     */
    private TimeOutHandler mHandler;
    /**
     * Callbacks saved per request kind; replies, timeouts and disconnects answer whichever one is
     * stored when they fire.
     */
    private SensorProCallback<BodyCompositionMultiDetailData> mMaintainImpedanceCallback;
    private SensorProCallback<BodyCompositionDoubleDetailData> mMaintainDoubleImpedanceCallback;
    private SensorProCallback<BodyCompositionDetailData> mRealtimeCallback;
    /**
     * Set by each multi or double request and cleared by the first of reply, timeout, disconnect,
     * cancelMeasure or quitMeasure; while set, a new multi or double request is ignored unless
     * isReMeasure is true.
     */
    public boolean isMeasureMulti = false;
    /**
     * True when the request holding isMeasureMulti came from measureDoubleRealtime.
     */
    private boolean mMultiRequestIsDouble = false;
    /**
     * Same role as isMeasureMulti for single-frequency requests; the two flags are independent, so
     * a single and a multi request can be pending together.
     */
    public boolean isMeasureSingle = false;
    /**
     * When true, a new request goes ahead even while one is pending, and the first timeout is not
     * queued; in the shown code only the older-service reply sets it back to false.
     */
    public boolean isReMeasure = false;

    /**
     * 90 * 1000 ms, the delay used for every measurement timeout.
     */
    private static final int MULTI_FREQUENCY_MEASURE_TIME_OUT = 90 * 1000;
    private static final int MEASURE_TIME_OUT_ONE_SECOND = 1 * 1000;
    /**
     * Message code whose handling resends the realtime command to the scale.
     */
    private static final int MEASURE_HERM_DATA = 3;
    /**
     * Message codes for the handler: code 1 times out multi and double requests, code 2 times out
     * single ones.
     */
    private static final int MULTI_FREQUENCY_MEASURE_DELAY = 1;
    private static final int SINGLE_FREQUENCY_MEASURE_DELAY = 2;
    /**
     * Last user that bonding and dispatch accepted; checkBond compares against it, and a
     * disconnect clears it so the next changeUser bonds again.
     */
    private FatDeviceUserInfo mCurrentBondUser = null;
    private boolean mCurrentUserBondState = false;

    /**
     * Registered with the device manager in the constructor, so it hears every connection state
     * change for the life of the instance.
     */
    private SensorProDeviceStateCallback mStateCallback = new SensorProDeviceStateCallback() {
        @Override
        public void onResponse(int errorCode, SensorProDeviceInfo deviceInfo) {
            // connect state 3: scale disconnected
            if (deviceInfo != null && deviceInfo.getDeviceConnectState() == 3) {
                handleDisconnectMeasureEvent();
                // Clearing the bond cache after answering pending requests means the next
                // changeUser on a bonding scale runs the full bond and dispatch again.
                mCurrentBondUser = null;
                mCurrentUserBondState = false;
            }
        }
    };

    /**
     * Fetches the shared device services and hooks both device listeners up once, so building the
     * instance must happen before any state or realtime event is expected.
     */
    private MeasureService() {
        mOldService = FatDeviceOldService.getInstance();
        mMaintainImpedanceService = DeviceMaintainImpedanceMeasure.getInstance();
        mDeviceMgr = FatDeviceMgr.getInstance();
        mRealtimeService = DeviceMeasureRealtime.getInstance();
        if (mHandler == null) {
            mHandler = new TimeOutHandler(ThreadManager.getInstance().getSendHandlerThread().getLooper());
        }
        FatDeviceMgr.getInstance().registerStateCallback("MeasureService", mStateCallback);
        // The realtime listener stays registered for good, while the multi listener is registered
        // again on every multi request.
        mRealtimeService.registerCallback(mRealtimeServiceCallback);
    }

    /**
     * The null check sits outside the lock and is not repeated inside it.
     */
    public static MeasureService getInstance() {
        if (mInstance == null) {
            synchronized (MeasureService.class) {
                mInstance = new MeasureService();
            }
        }
        return mInstance;
    }

    /**
     * disconnect measure event
     */
    private void handleDisconnectMeasureEvent() {
        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : scale disconnect, handle event!");
        // Both kinds of timeout are removed first so they cannot fire after the disconnect answer;
        // pending requests are then answered with code 3, not the code 1 used for timeouts.
        mHandler.removeMessages(MULTI_FREQUENCY_MEASURE_DELAY);
        if (isMeasureMulti) {
            LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureMultiData scale disconnect !");
            isMeasureMulti = false;
            answerMultiRequest(3);
        }
        mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
        if (mRealtimeCallback != null && isMeasureSingle) {
            LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData scale disconnect !");
            isMeasureSingle = false;
            mRealtimeCallback.onResponse(3, null);
        }
    }

    /**
     * Answers the pending multi request's callback: the double one when measureDoubleRealtime made
     * the request, else the single one.
     */
    private void answerMultiRequest(int code) {
        if (mMultiRequestIsDouble) {
            if (mMaintainDoubleImpedanceCallback != null) {
                mMaintainDoubleImpedanceCallback.onResponse(code, null);
            }
        } else if (mMaintainImpedanceCallback != null) {
            mMaintainImpedanceCallback.onResponse(code, null);
        }
    }

    /**
     * Does nothing and never calls back when user or callback is null. Answers 0 on success and 1
     * on failure, with the same value passed as the data.
     */
    public void changeUser(UserProfileInfo user, SensorProCallback<Integer> callback) {
        if (user != null && callback != null) {
            // Versions 101 and 104 to 107 skip bonding and report success straight away.
            int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
            switch (versionType) {
                case 101:
                case 104:
                case 105:
                case 106:
                case 107:
                    callback.onResponse(0, 0);
                    break;
                default:
                    // A cached bond that matches the profile avoids another bond round trip;
                    // checkBond may also rewrite the user's huid, which is the value then sent to
                    // bondUser.
                    if (checkBond(user)) {
                        LogUtils.info(TAG, "[Scale]: check bond user success, return");
                        callback.onResponse(0, 0);
                    } else {
                        LogUtils.info(TAG, "[Scale]: check bond user false, start bond");
                        FatDeviceBondService.getInstance().bondUser(user.getHuid(), new IBaseResponseCallback<Float>() {
                            @Override
                            public void onResponse(int errorCode, Float sdkVersion) {
                                // Error codes 0 and 1 both count as a bonded user; any other code
                                // ends the attempt with failure.
                                if (errorCode == 0 || 1 == errorCode) {
                                    FatDeviceBondService.getInstance()
                                            .dispatcherUserInfo(new FatDeviceUserInfo().build(user),
                                                    new IBaseResponseCallback<Integer>() {
                                                        @Override
                                                        public void onResponse(int errorCode, Integer syncType) {
                                                            // Only sync type 0 is taken as success, and only
                                                            // then is the profile cached. A null sync type
                                                            // counts as failure.
                                                            if (syncType != null && syncType == 0) {
                                                                mCurrentBondUser =
                                                                        new FatDeviceUserInfo().build(user);
                                                                mCurrentUserBondState = true;
                                                                callback.onResponse(0, 0);
                                                            } else {
                                                                LogUtils.info(TAG, "[Scale]: dispatcher user false, "
                                                                        + "code ="
                                                                        + errorCode);
                                                                mCurrentBondUser = null;
                                                                callback.onResponse(1, 1);
                                                            }
                                                        }
                                                    },
                                                    false);
                                } else {
                                    LogUtils.error(TAG, "[Scale]: bond user failed!");
                                    callback.onResponse(1, 1);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Returns true only when the cached user matches on height, gender and age and the cached bond
     * state is true; under the "normal" SDK version the huid must also match, ignoring case.
     */
    private boolean checkBond(UserProfileInfo user) {
        boolean currentBond = false;
        switch (RegulationManager.SDK_VERSION) {
            case "normal":
                if (mCurrentBondUser != null
                        && mCurrentBondUser.getHUID().equalsIgnoreCase(user.getHuid())
                        && mCurrentBondUser.getHeight() == user.getHeight()
                        && mCurrentBondUser.getGender() == user.getGender()
                        && mCurrentBondUser.getAge() == user.getAge()
                        && mCurrentUserBondState) {
                    currentBond = true;
                }
                break;
            case "standard":
            case "beta":
            default:
                // Every SDK version other than "normal" overwrites the caller's huid with a fixed
                // literal before comparing, so the caller's object is changed and huid plays no
                // part in the match.
                user.setHuid("HUID_1234567890000");
                if (mCurrentBondUser != null
                        && mCurrentBondUser.getHeight() == user.getHeight()
                        && mCurrentBondUser.getGender() == user.getGender()
                        && mCurrentBondUser.getAge() == user.getAge()
                        && mCurrentUserBondState) {
                    currentBond = true;
                }
                break;
        }
        return currentBond;
    }

    /**
     * Null user or callback is answered with code 1 at once. Otherwise the request stores the user
     * and callback, marks a single measurement as pending and routes by the scale's version type.
     */
    public void measureSingleRealtime(final UserProfileInfo userInfo,
            final SensorProCallback<BodyCompositionDetailData> callback) {
        if (userInfo != null && callback != null) {
            // A second request while one is pending is dropped silently; its callback is never
            // called.
            if (!isReMeasure && isMeasureSingle) {
                return;
            }
            mMeasureUser = userInfo;
            mRealtimeCallback = callback;
            if (!isReMeasure) {
                mHandler.sendEmptyMessageDelayed(SINGLE_FREQUENCY_MEASURE_DELAY,
                        MULTI_FREQUENCY_MEASURE_TIME_OUT);
            }
            isMeasureSingle = true;
            int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
            // Version types outside the cases below send nothing, so the request is left pending
            // until the 90-second timeout answers it with code 1.
            switch (versionType) {
                case 100:
                case 102:
                case 103:
                    // 单频
                    mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
                    mHandler.sendEmptyMessageDelayed(SINGLE_FREQUENCY_MEASURE_DELAY,
                            MULTI_FREQUENCY_MEASURE_TIME_OUT);
                    mDeviceMgr.sendDeviceCommand(mRealtimeService);
                    break;
                case 104:
                case 106:
                    // 单频
                    mOldService.measureData(userInfo, new IBaseResponseCallback<FatMeasureData>() {
                        @Override
                        public void onResponse(int errorCode, FatMeasureData measureData) {
                            mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
                            isMeasureSingle = false;
                            isReMeasure = false;
                            if (measureData != null) {
                                CompositionCalService.getInstance()
                                        .calEbelterComposition(userInfo,
                                                measureData,
                                                CallbackManager.getInstance()
                                                        .convertSensorProCallback(callback));
                            } else {
                                // No measurement data from the older service is reported as code
                                // 1.
                                callback.onResponse(1, null);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            if (callback != null) {
                callback.onResponse(1, null);
            }
        }
    }

    /**
     * Starts a multi-frequency measurement whose reply goes to the multi callback. Null input is
     * answered with code 1 at once, and a busy multi or double slot drops the request unless
     * isReMeasure is set.
     */
    public void measureMultiRealtime(UserProfileInfo measureUser,
            final SensorProCallback<BodyCompositionMultiDetailData> callback) {
        if (measureUser != null && callback != null) {
            if (!isReMeasure && isMeasureMulti) {
                return;
            }
            mMeasureUser = measureUser;
            if (!isReMeasure) {
                mHandler.sendEmptyMessageDelayed(MULTI_FREQUENCY_MEASURE_DELAY,
                        MULTI_FREQUENCY_MEASURE_TIME_OUT);
            }
            isMeasureMulti = true;
            // Marks the pending request as the non-double kind so a timeout or disconnect answers
            // mMaintainImpedanceCallback.
            mMultiRequestIsDouble = false;
            mMaintainImpedanceCallback = callback;
            // Command payload is gender, age and height in hex, joined in that order; height is
            // multiplied by 10 and cast to short, so 175 becomes 1750 before encoding.
            String gender = HEXUtils.intToHex(measureUser.getGender());
            String age = HEXUtils.intToHex(measureUser.getAge());
            String high = HEXUtils.byteToHex(HEXUtils.short2Hex16((short) (measureUser.getHeight() * 10),
                    true));
            mMaintainImpedanceService.setCommandData(gender + age + high);
            // Registering the listener on each request makes the impedance reply go to
            // mTestMeasureCallback.
            mMaintainImpedanceService.registerCallback(mTestMeasureCallback);
            // Queued on every request, including re-measures, so the 90-second limit always
            // applies even after the earlier conditional queueing.
            mHandler.sendEmptyMessageDelayed(MULTI_FREQUENCY_MEASURE_DELAY,
                    MULTI_FREQUENCY_MEASURE_TIME_OUT);
            mDeviceMgr.sendDeviceCommand(mMaintainImpedanceService);
        } else {
            if (callback != null) {
                callback.onResponse(1, null);
            }
        }
    }

    /**
     * Like measureMultiRealtime but stores the double callback and marks the request as double, so
     * a timeout or disconnect answers mMaintainDoubleImpedanceCallback instead.
     */
    public void measureDoubleRealtime(UserProfileInfo measureUser,
            final SensorProCallback<BodyCompositionDoubleDetailData> callback) {
        if (measureUser != null && callback != null) {
            if (!isReMeasure && isMeasureMulti) {
                return;
            }
            mMeasureUser = measureUser;
            if (!isReMeasure) {
                mHandler.sendEmptyMessageDelayed(MULTI_FREQUENCY_MEASURE_DELAY,
                        MULTI_FREQUENCY_MEASURE_TIME_OUT);
            }
            isMeasureMulti = true;
            mMultiRequestIsDouble = true;
            mMaintainDoubleImpedanceCallback = callback;
            String gender = HEXUtils.intToHex(measureUser.getGender());
            String age = HEXUtils.intToHex(measureUser.getAge());
            String high = HEXUtils.byteToHex(HEXUtils.short2Hex16((short) (measureUser.getHeight() * 10),
                    true));
            mMaintainImpedanceService.setCommandData(gender + age + high);
            mMaintainImpedanceService.registerCallback(mTestMeasureCallback);
            mHandler.sendEmptyMessageDelayed(MULTI_FREQUENCY_MEASURE_DELAY,
                    MULTI_FREQUENCY_MEASURE_TIME_OUT);
            mDeviceMgr.sendDeviceCommand(mMaintainImpedanceService);
        } else {
            if (callback != null) {
                callback.onResponse(1, null);
            }
        }
    }

    /**
     * cancel measure
     */
    public void cancelMeasure() {
        // Only clears the flags: queued timeouts stay but then find nothing pending, late replies
        // are ignored, and neither callback is called.
        isMeasureMulti = false;
        isMeasureSingle = false;
    }

    /**
     * Unlike the other multi entry points, this one has no busy or isReMeasure check, so it
     * replaces any pending multi or double request and always queues one timeout.
     */
    public void measureMultiDoubleRealtime(UserProfileInfo userInfo,
            final SensorProCallback<BodyCompositionMultiDetailData> callback) {
        if (userInfo != null && callback != null) {
            isMeasureMulti = true;
            mMultiRequestIsDouble = false;
            mMaintainImpedanceCallback = callback;
            String gender = HEXUtils.intToHex(userInfo.getGender());
            String age = HEXUtils.intToHex(userInfo.getAge());
            String high = HEXUtils.byteToHex(HEXUtils.short2Hex16((short) (userInfo.getHeight() * 10),
                    true));
            mMaintainImpedanceService.setCommandData(gender + age + high);
            mMaintainImpedanceService.registerCallback(mTestMeasureCallback);
            mHandler.sendEmptyMessageDelayed(MULTI_FREQUENCY_MEASURE_DELAY, MULTI_FREQUENCY_MEASURE_TIME_OUT);
            mDeviceMgr.sendDeviceCommand(mMaintainImpedanceService);
        } else {
            if (callback != null) {
                callback.onResponse(1, null);
            }
        }
    }

    public void quitMeasure() {
        // Both timeout messages run at once on the handler thread, so any pending single or multi
        // request is answered with code 1 just as if it had timed out.
        mHandler.sendEmptyMessage(MULTI_FREQUENCY_MEASURE_DELAY);
        mHandler.sendEmptyMessage(SINGLE_FREQUENCY_MEASURE_DELAY);
    }

    /**
     * Handles the scale's impedance reply for multi and double requests. Replies that come when
     * nothing is pending are ignored.
     */
    private IBTDeviceCharacteristicCallback mTestMeasureCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            if (isMeasureMulti) {
                // Clearing the flag and the timeout first stops a later timeout from answering the
                // same request a second time.
                isMeasureMulti = false;
                mHandler.removeMessages(MULTI_FREQUENCY_MEASURE_DELAY);
                // The parser and calculator are chosen by the scale's version type here, not by
                // mMultiRequestIsDouble.
                int versionType = FatBLEConnectManager.getInstance().getSupportVersionType();
                switch (versionType) {
                    case 107:
                        // Version 107 needs at least 36 bytes and a stored double callback; a
                        // shorter or null reply is answered with code 1 when a double callback
                        // exists.
                        if (data == null || data.length < 36 || mMaintainDoubleImpedanceCallback == null) {
                            LogUtils.info(TAG,
                                    "[Scale]: exception receive multi data:" + HEXUtils.byteToHex(data));
                            if (mMaintainDoubleImpedanceCallback != null) {
                                mMaintainDoubleImpedanceCallback.onResponse(1, null);
                            }
                        } else {
                            // Parsing starts at offset 0, and the calculator's result and error
                            // code are passed to the double callback unchanged.
                            FatMaintainPhaseImpedance phaseImpedance =
                                    PackageParserUtils.convertMaintainPhaseImpedanceData(data, 0);
                            if (mMaintainDoubleImpedanceCallback != null) {
                                CompositionCalService2.getInstance().calMultiDoubleComposition(mMeasureUser,
                                        phaseImpedance,
                                        new IBaseResponseCallback<BodyCompositionDoubleDetailData>() {
                                            @Override
                                            public void onResponse(final int errorCode,
                                                    BodyCompositionDoubleDetailData bodyCompositionDoubleDetailData) {
                                                mMaintainDoubleImpedanceCallback.onResponse(errorCode,
                                                        bodyCompositionDoubleDetailData);
                                            }
                                        });
                            }
                        }
                        break;
                    default:
                        // Other versions need at least 76 bytes; when a multi callback exists, a
                        // shorter or null reply is answered with code 1.
                        if (data == null || data.length < 76 || mMaintainImpedanceCallback == null) {
                            if (mMaintainImpedanceCallback != null) {
                                mMaintainImpedanceCallback.onResponse(1, null);
                            }
                        } else {
                            LogUtils.info(TAG, "[Scale]: normal receive multi data:" + HEXUtils.byteToHex(data));
                            FatMaintainImpedance impedance =
                                    PackageParserUtils.convertMaintainImpedanceData(data, 0);
                            int supportVersionType = FatBLEConnectManager.getInstance().getSupportVersionType();
                            // Versions 101 and 105 use the double-style calculation on the multi
                            // impedance data, while every other version uses the plain multi
                            // calculation; both answer the multi callback.
                            if (supportVersionType == 101
                                    || supportVersionType == 105) {
                                if (mMaintainImpedanceCallback != null) {
                                    CompositionCalService2.getInstance()
                                            .calMultiDoubleComposition(mMeasureUser,
                                                    impedance,
                                                    new IBaseResponseCallback<BodyCompositionMultiDetailData>() {
                                                        @Override
                                                        public void onResponse(int errorCode,
                                                                BodyCompositionMultiDetailData resultData) {
                                                            mMaintainImpedanceCallback.onResponse(errorCode,
                                                                    resultData);
                                                        }
                                                    });
                                }
                            } else {
                                if (mMaintainImpedanceCallback != null) {
                                    CompositionCalService2.getInstance()
                                            .calMultiComposition(mMeasureUser, impedance,
                                                    new IBaseResponseCallback<BodyCompositionMultiDetailData>() {
                                                        @Override
                                                        public void onResponse(int errorCode,
                                                                BodyCompositionMultiDetailData resultData) {
                                                            mMaintainImpedanceCallback.onResponse(errorCode,
                                                                    resultData);
                                                        }
                                                    });
                                }
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Reads and replaces the same profile the device callbacks use for composition, so setting it
     * while a measurement is pending changes the profile the reply is calculated for.
     */
    public UserProfileInfo getMeasureUser() {
        return mMeasureUser;
    }

    public void setMeasureUser(UserProfileInfo measureUser) {
        this.mMeasureUser = measureUser;
    }

    /**
     * 单频回调
     *
     * @return Ret
     */
    public SensorProCallback<BodyCompositionDetailData> getRealtimeCallback() {
        // Returns the callback of the latest single request even after that request has been
        // answered.
        return mRealtimeCallback;
    }

    /**
     * Handles realtime replies for single-frequency requests sent on versions 100, 102 and 103.
     */
    private IBTDeviceCharacteristicCallback mRealtimeServiceCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            // The timeout is removed before the flag is checked, so even an unexpected reply
            // cancels a queued single timeout.
            mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
            if (isMeasureSingle) {
                isMeasureSingle = false;
                // Replies must be longer than 24 bytes; anything shorter or null is answered with
                // code 1.
                if (mRealtimeCallback != null && data != null && data.length > 24) {
                    LogUtils.info(TAG, "[Scale]: measureRealtimeData() :" + HEXUtils.byteToHex(data));
                    FatMeasureData measureData = PackageParserUtils.convertRealtimeMeasureData(data, 0);
                    if (mRealtimeCallback != null) {
                        // The caller's callback goes straight to the calculator, which answers it.
                        CompositionCalService2.getInstance()
                                .calSingleFrequencyComposition(mMeasureUser, measureData, mRealtimeCallback);
                    }
                } else {
                    if (mRealtimeCallback != null) {
                        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : report data is null !");
                        mRealtimeCallback.onResponse(1, null);
                    }
                }
            }
        }
    };

    /**
     * Runs timeouts and the resend message on the looper given in the constructor.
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
                    LogUtils.info(TAG, "[Scale]: measureRealtimeData() : cancel measure!");
                    // Any other queued message of the same code is dropped because a multi request
                    // can queue two; otherwise a leftover would fire against the next request.
                    mHandler.removeMessages(MULTI_FREQUENCY_MEASURE_DELAY);
                    if (isMeasureMulti) {
                        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureMultiData over time !");
                        isMeasureMulti = false;
                        answerMultiRequest(1);
                    }
                    break;
                // Resends the realtime command on the handler thread without touching any flags.
                case MEASURE_HERM_DATA:
                    mDeviceMgr.sendDeviceCommand(mRealtimeService);
                    break;
                case SINGLE_FREQUENCY_MEASURE_DELAY:
                    LogUtils.info(TAG, "[Scale]: measureRealtimeData() : cancel measure!");
                    mHandler.removeMessages(SINGLE_FREQUENCY_MEASURE_DELAY);
                    // A timeout answers only when the single request is still pending, so a
                    // request that has already been answered is left alone.
                    if (mRealtimeCallback != null && isMeasureSingle) {
                        LogUtils.info(TAG, "[Scale]: measureRealtimeData() : measureRealtimeData over time !");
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
