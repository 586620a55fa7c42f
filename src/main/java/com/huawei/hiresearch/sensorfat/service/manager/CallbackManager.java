/*
 * A singleton that turns raw BLE characteristic notifications from the scale into typed results
 * for whichever response callbacks are currently set. The listeners exposed by the getters are
 * fixed objects. Each one checks the packet length, parses the bytes with PackageParserUtils or
 * DataParseUtils, and forwards code 0 with the value, or code 1 with null. Each response slot
 * holds one consumer, so a later set replaces the earlier one. The notify and idle listeners share
 * the screenState flag, so only the first notify after an idle starts a measurement or a bond
 * query. The class also adapts SensorPro callbacks into the internal callback types.
 */
package com.huawei.hiresearch.sensorfat.service.manager;

import com.huawei.hiresearch.sensorfat.devicemgr.FatDeviceMgr;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceStateCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.DeviceInfo;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.DataParseUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.PackageParserUtils;
import com.huawei.hiresearch.sensorfat.model.fatdetail.BodyCompositionDetailData;
import com.huawei.hiresearch.sensorfat.model.scale.DeviceVersion;
import com.huawei.hiresearch.sensorfat.model.scale.FatDeviceTime;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;
import com.huawei.hiresearch.sensorfat.service.callbacks.IBaseResponseCallback;
import com.huawei.hiresearch.sensorfat.service.main.MeasureService;
import com.huawei.hiresearch.sensorfat.service.scalebluetooth.FatDeviceOldService;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 存放回调处理
 */
public class CallbackManager {
    private static final String TAG = "CallbackManager";
    private static CallbackManager mInstance;

    /**
     * Caches one adapter per caller callback, so converting the same SensorProDeviceStateCallback
     * again returns the same IBTDeviceStateCallback object. Entries are never removed in this
     * class.
     */
    private Map<SensorProDeviceStateCallback, IBTDeviceStateCallback> deviceStateCallbackMap = new HashMap<>();

    /**
     * Becomes true once a screen notification has been handled. It goes back to false only through
     * the idle listener or setScreenState.
     */
    private boolean screenState = false;

    /**
     * Each response slot holds a single consumer that its setter replaces. While a slot is null,
     * the matching base listener does nothing, and it sends no reply.
     */
    private IBaseResponseCallback<FatDeviceTime> syncTimeCallback;
    private IBaseResponseCallback<DeviceVersion> deviceVersionCallback;
    private IBaseResponseCallback<FatMeasureData> measureCallback;
    private IBaseResponseCallback<Integer> queryBondCallback;
    private IBaseResponseCallback<Integer> requestBondCallback;


    /**
     * Runs when the scale reports its screen is on. It either restarts the single realtime
     * measurement already under way or checks the bond and then starts one.
     */
    private IBTDeviceCharacteristicCallback notifyStateCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {

            // Only the first notification after a reset acts. Repeats are ignored until the idle
            // listener clears the flag.
            if (!screenState) {
                screenState = true;
                LogUtils.info(TAG, "[Scale]: notify screen, bond success");
                // A restart needs all three: single-measure mode, a measure user and a realtime
                // callback. Missing any one falls through to the bond query.
                if (MeasureService.getInstance().isMeasureSingle
                    && MeasureService.getInstance().getMeasureUser() != null
                    && MeasureService.getInstance().getRealtimeCallback() != null) {
                    MeasureService.getInstance().isReMeasure = true;
                    MeasureService.getInstance().measureSingleRealtime(MeasureService.getInstance().getMeasureUser(), MeasureService.getInstance().getRealtimeCallback());
                } else {
                    // The bond value is only logged. A measurement starts only when the code is 0
                    // and a measure user is set, and its results are only logged.
                    FatDeviceOldService.getInstance().queryBond(new IBaseResponseCallback<Integer>() {

                        @Override
                        public void onResponse(int code, Integer val) {
                            LogUtils.info(TAG, "[Scale]: bond state = " + val);
                            if (0 == code && MeasureService.getInstance().getMeasureUser() != null) {
                                MeasureService.getInstance().measureSingleRealtime(MeasureService.getInstance().getMeasureUser(), new SensorProCallback<BodyCompositionDetailData>() {
                                    @Override
                                    public void onResponse(int code, BodyCompositionDetailData result) {
                                        LogUtils.info(TAG, "[Scale]: measure code = " + code);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Runs when the scale goes idle.
     */
    private IBTDeviceCharacteristicCallback idleStateCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            // Re-arms the notify listener so the next screen notification acts again.
            screenState = false;
            // Only quits when a single or multi measurement flag is set.
            if (MeasureService.getInstance().isMeasureSingle || MeasureService.getInstance().isMeasureMulti) {
                MeasureService.getInstance().quitMeasure();
            }
        }
    };

    private IBTDeviceCharacteristicCallback syncTimeBaseCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            if (syncTimeCallback != null) {
                // A null packet or one shorter than 8 bytes gives code 1 with null. Otherwise the
                // time is parsed starting at offset 0.
                if (data != null && data.length >= 8) {
                    syncTimeCallback.onResponse(0, PackageParserUtils.parseTime(data, 0));
                } else {
                    syncTimeCallback.onResponse(1, null);
                }
            }
        }
    };

    private IBTDeviceCharacteristicCallback deviceVersionBaseCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            if (deviceVersionCallback != null) {
                if (data != null && data.length >= 8) {
                    // The version is parsed starting at offset 2. It still needs at least 8 bytes
                    // in total.
                    deviceVersionCallback.onResponse(0, PackageParserUtils.parseOldVersion(data, 2));
                } else {
                    deviceVersionCallback.onResponse(1, null);
                }
            }
        }
    };

    private IBTDeviceCharacteristicCallback measureBaseCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            if (measureCallback != null) {
                // Measurement data needs at least 16 bytes and is parsed from offset 1. A shorter
                // packet reports code 1.
                if (data != null && data.length >= 16) {
                    measureCallback.onResponse(0, PackageParserUtils.convertOldMeasureData(data, 1));
                } else {
                    measureCallback.onResponse(1, null);
                }
                // The ack is sent after every packet while a measure callback is set, malformed
                // ones included. With no callback set, no ack is sent.
                FatDeviceOldService.getInstance().responseAck();
            }
        }
    };

    private IBTDeviceCharacteristicCallback queryBondBaseCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            if (queryBondCallback != null) {
                if (data != null && data.length >= 1) {
                    // Any non-empty packet succeeds, and the bond state is read by byte2Int at
                    // offset 0. A null or empty packet gives code 1.
                    queryBondCallback.onResponse(0, DataParseUtils.byte2Int(data, 0));
                } else {
                    queryBondCallback.onResponse(1, null);
                }
            }
        }
    };

    private IBTDeviceCharacteristicCallback requestBondBaseCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] data) {
            if (requestBondCallback != null) {
                LogUtils.info(TAG, "[Scale]: requestBondCallback is not null, response success ");
                // The payload is ignored, so any notification counts as a granted bond and reports
                // code 0 with value 0.
                requestBondCallback.onResponse(0, 0);
            }
        }
    };

    /**
     * Holder idiom: INSTANCE is built when SingletonInnerHolder is first loaded, on the first
     * getInstance call. The JVM's class initialization makes that thread-safe.
     */
    public static CallbackManager getInstance() {
        return SingletonInnerHolder.INSTANCE;
    }

    private static class SingletonInnerHolder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    private CallbackManager() {

    }

    public IBTDeviceCharacteristicCallback getSyncTimeBaseCallback() {
        return syncTimeBaseCallback;
    }

    public IBTDeviceCharacteristicCallback getDeviceVersionBaseCallback() {
        return deviceVersionBaseCallback;
    }

    public IBTDeviceCharacteristicCallback getMeasureBaseCallback() {
        return measureBaseCallback;
    }

    public IBTDeviceCharacteristicCallback getQueryBondBaseCallback() {
        return queryBondBaseCallback;
    }

    public IBTDeviceCharacteristicCallback getRequestBondBaseCallback() {
        return requestBondBaseCallback;
    }

    public void setSyncTimeCallback(IBaseResponseCallback<FatDeviceTime> syncTimeCallback) {
        this.syncTimeCallback = syncTimeCallback;
    }

    public void setDeviceVersionCallback(IBaseResponseCallback<DeviceVersion> deviceVersionCallback) {
        this.deviceVersionCallback = deviceVersionCallback;
    }

    public void setMeasureCallback(IBaseResponseCallback<FatMeasureData> measureCallback) {
        this.measureCallback = measureCallback;
    }

    public void setQueryBondCallback(IBaseResponseCallback<Integer> queryBondCallback) {
        this.queryBondCallback = queryBondCallback;
    }

    public void setRequestBondCallback(IBaseResponseCallback<Integer> requestBondCallback) {
        this.requestBondCallback = requestBondCallback;
    }

    public IBTDeviceCharacteristicCallback getNotifyStateCallback() {
        return notifyStateCallback;
    }

    /**
     * Replacing a listener changes only what later getter calls return. A reference obtained
     * earlier keeps the old object.
     */
    public void setNotifyStateCallback(IBTDeviceCharacteristicCallback notifyStateCallback) {
        this.notifyStateCallback = notifyStateCallback;
    }

    public IBTDeviceCharacteristicCallback getIdleStateCallback() {
        return idleStateCallback;
    }

    public void setIdleStateCallback(IBTDeviceCharacteristicCallback idleStateCallback) {
        this.idleStateCallback = idleStateCallback;
    }

    public boolean isScreenState() {
        return screenState;
    }

    /**
     * Lets callers re-arm (false) or suppress (true) the notify listener's one-shot handling.
     */
    public void setScreenState(boolean screenState) {
        this.screenState = screenState;
    }

    /**
     * Null gives null. Otherwise the cached adapter is returned, or a new one is created and
     * stored. The adapter ignores the state argument and always reports code 0 with the converted
     * device info.
     */
    public IBTDeviceStateCallback covertStateCallback(SensorProDeviceStateCallback callback) {
        if (callback == null) {
            return null;
        }
        if (!deviceStateCallbackMap.containsKey(callback)) {
            IBTDeviceStateCallback mBtDeviceStateCallback = new IBTDeviceStateCallback() {
                @Override
                public void onDeviceConnectionStateChanged(DeviceInfo info, int state) {
                    callback.onResponse(0, parseDeviceInfo(info));
                }
            };
            deviceStateCallbackMap.put(callback, mBtDeviceStateCallback);
            return mBtDeviceStateCallback;
        }
        return deviceStateCallbackMap.get(callback);
    }

    /**
     * Copies name, identifier, connect state and software version. info must be non-null. The item
     * type is set only when FatDeviceMgr has a support type, and otherwise keeps
     * SensorProDeviceInfo's default.
     */
    private SensorProDeviceInfo parseDeviceInfo(DeviceInfo info) {
        SensorProDeviceInfo deviceInfo = new SensorProDeviceInfo();
        deviceInfo.setDeviceName(info.getDeviceName());
        deviceInfo.setDeviceIdentify(info.getDeviceIdentify());
        deviceInfo.setDeviceConnectState(info.getDeviceConnectState());
        deviceInfo.setVersion(info.getDeviceSoftVersion());
        SupportVersion supportType = FatDeviceMgr.getInstance().getSupportType();
        if (supportType != null) {
            LogUtils.info(TAG, "[Scale]: current type:" + supportType.getDeviceItemType());
            deviceInfo.setDeviceItemType(supportType.getDeviceItemType());
        }
        return deviceInfo;
    }

    /**
     * Unlike the state adapter, this builds a new wrapper on every call. The wrapper passes
     * errorCode and data through unchanged; null gives null.
     */
    public <T> IBaseResponseCallback<T> convertSensorProCallback(SensorProCallback<T> callback) {
        if (callback != null) {
            return new IBaseResponseCallback<T>() {
                @Override
                public void onResponse(int errorCode, T data) {
                    callback.onResponse(errorCode, data);
                }
            };
        }
        return null;
    }

}
