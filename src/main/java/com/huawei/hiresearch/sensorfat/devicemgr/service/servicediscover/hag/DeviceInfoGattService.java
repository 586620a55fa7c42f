/*
 * Lazily created singleton that only binds the device information GATT service UUID 00001805 to
 * the shared DeviceGattServiceBase behaviour.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattServiceBase;

/**
 * 设备信息服务
 */
public class DeviceInfoGattService extends DeviceGattServiceBase {
    /**
     * 单例实例
     */
    private static DeviceInfoGattService mDeviceInfoService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceInfoGattService() {
        super("00001805-0000-1000-8000-00805f9b34fb");
    }


    /**
     * 获取实例化对象
     *
     * @return DeviceInfoGattService
     */
    public static DeviceInfoGattService getInstance() {
        // The lock is taken only while mDeviceInfoService is still null, and the field is
        // rechecked inside the lock so racing threads create just one instance.
        if (mDeviceInfoService == null) {
            synchronized (DeviceInfoGattService.class) {
                if (mDeviceInfoService == null) {
                    mDeviceInfoService = new DeviceInfoGattService();
                }
            }
        }
        return mDeviceInfoService;
    }
}
