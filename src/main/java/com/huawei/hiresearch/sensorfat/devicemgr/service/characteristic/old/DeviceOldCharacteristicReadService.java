/*
 * Singleton service for the old scale's notify characteristic. On construction it registers
 * itself, turns on notifications and installs a callback that passes every changed value to
 * OldDeviceDataHandlerUtils. reportData forwards incoming bytes to every callback in mCallbacks,
 * but only when the connected scale reports a supported version type of 104 or 106. The
 * per-characteristic callback map lives in OldDeviceDataHandlerUtils, so this class only forwards
 * put and get calls to it.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.old;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceCharacteristicCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.old.DeviceOldServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.OldDeviceDataHandlerUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * 旧版体脂秤读服务
 */
public class DeviceOldCharacteristicReadService extends DeviceOldServiceBase {
    /**
     * 服务值ID
     */
    private static final String CHARACTERISTIC_ID = "5002";
    /**
     * 日志标记
     */
    private static final String TAG = "DeviceOldCharacteristicReadService";

    /**
     * 特征结果回调
     */
    private IBTDeviceCharacteristicCallback characteristicCallback = new IBTDeviceCharacteristicCallback() {
        @Override
        public void onDataChanged(byte[] value) {
            // Raw bytes go unchanged to the shared handler singleton; this class neither buffers
            // nor inspects them.
            OldDeviceDataHandlerUtils.getInstance().handleAndReportData(value);
        }
    };

    /**
     * Private, so only SingletonInnerHolder creates the single instance. The service registers
     * itself before notifications and the callback are set up.
     */
    private DeviceOldCharacteristicReadService() {
        super("0000faa2-0000-1000-8000-00805f9b34fb");
        registerService(this);
        // 开启通知通道
        setNotifyChannel(true);
        // 注册回调接口
        registerCallback(characteristicCallback);
    }

    @Override
    public void reportData(byte[] value) {
        // Any other version type drops the data without a log line.
        if (FatBLEConnectManager.getInstance().getSupportVersionType()
                == 104 || FatBLEConnectManager.getInstance().getSupportVersionType()
                == 106) {
            LogUtils.info(TAG, "[Scale]: start old scale report data to portal!");
            for (IBTDeviceCharacteristicCallback callback : mCallbacks) {
                // Logged once per callback, so n callbacks produce n identical lines.
                LogUtils.info(TAG, "[Scale]: start old scale report data to portal for callbacks! size = " + mCallbacks.size());
                callback.onDataChanged(value);
            }
        }
    }

    /**
     * The holder class is loaded only on the first call, and JVM class initialization runs the
     * constructor exactly once even when several threads call this at once, without explicit
     * locking.
     */
    public static DeviceOldCharacteristicReadService getInstance  () {
        return DeviceOldCharacteristicReadService.SingletonInnerHolder.INSTANCE;
    }
    private static class SingletonInnerHolder {
        private static final DeviceOldCharacteristicReadService INSTANCE = new DeviceOldCharacteristicReadService();
    }

    /**
     * 存储不同服务的回调
     *
     * @param characteristicID 特征值ID
     * @param callback         特征值回调
     */
    public void putServiceCallback(String characteristicID, IBTDeviceCharacteristicCallback callback) {
        // Entries are stored in the handler utility, not in this service, so getServiceCallback
        // and the handler see the same map.
        OldDeviceDataHandlerUtils.getInstance().putServiceCallback(characteristicID, callback);
    }

    /**
     * 获取不同服务的回调
     *
     * @param characteristicID 特征值ID
     * @return 特征值回调
     */
    public IBTDeviceCharacteristicCallback getServiceCallback(String characteristicID) {
        return OldDeviceDataHandlerUtils.getInstance().getServiceCallback(characteristicID);
    }

    /**
     * 获取服务值ID
     *
     * @return 服务值ID
     */
    @Override
    public String getPointerServiceId() {
        // Fixed ID "5002", distinct from the write service's "5001".
        return CHARACTERISTIC_ID;
    }
}
