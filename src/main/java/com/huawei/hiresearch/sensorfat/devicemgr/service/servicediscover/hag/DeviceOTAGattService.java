/*
 * Lazily created singleton for the OTA GATT service UUID 0000fff0. The OTA write characteristic
 * uses the neighbouring fff1 UUID.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattServiceBase;

/***
 * OTA服务
 */
public class DeviceOTAGattService extends DeviceGattServiceBase {
    /**
     * 单例实例
     */
    private static DeviceOTAGattService mOtaService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceOTAGattService() {
        super("0000fff0-0000-1000-8000-00805f9b34fb");
    }


    /**
     * 获取实例化对象
     *
     * @return DeviceOTAGattService
     */
    public static DeviceOTAGattService getInstance() {
        // The lock is taken only while mOtaService is still null, and the field is rechecked
        // inside the lock so racing threads create just one instance.
        if (mOtaService == null) {
            synchronized (DeviceOTAGattService.class) {
                if (mOtaService == null) {
                    mOtaService = new DeviceOTAGattService();
                }
            }
        }
        return mOtaService;
    }
}
