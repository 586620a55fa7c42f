/*
 * Lazily created singleton that only binds the bond GATT service UUID 0000181c to the shared
 * DeviceGattServiceBase behaviour.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattServiceBase;

/***
 * 绑定服务
 */
public class DeviceBondGattService extends DeviceGattServiceBase {
    /**
     * 单例实例
     */
    private static DeviceBondGattService mBondService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceBondGattService() {
        super("0000181c-0000-1000-8000-00805f9b34fb");
    }


    /**
     * 获取实例化对象
     *
     * @return DeviceBondGattService
     */
    public static DeviceBondGattService getInstance() {
        // The lock is taken only while mBondService is still null, and the field is rechecked
        // inside the lock so racing threads create just one instance.
        if (mBondService == null) {
            synchronized (DeviceBondGattService.class) {
                if (mBondService == null) {
                    mBondService = new DeviceBondGattService();
                }
            }
        }
        return mBondService;
    }
}
