/*
 * Lazily created singleton for the old scale's GATT service UUID 0000faa0. The old read and write
 * characteristic services use the neighbouring faa2 and faa1 UUIDs.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.old;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattServiceBase;

/**
 * 旧版体脂秤服务
 */
public class DeviceOldGattService extends DeviceGattServiceBase {
    /**
     * 单例实例
     */
    private static DeviceOldGattService mOldFatService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceOldGattService() {
        super("0000faa0-0000-1000-8000-00805f9b34fb");
    }


    /**
     * 获取实例化对象
     *
     * @return DeviceOldGattService
     */
    public static DeviceOldGattService getInstance() {
        // The lock is taken only while mOldFatService is still null, and the field is rechecked
        // inside the lock so racing threads create just one instance.
        if (mOldFatService == null) {
            synchronized (DeviceOldGattService.class) {
                if (mOldFatService == null) {
                    mOldFatService = new DeviceOldGattService();
                }
            }
        }
        return mOldFatService;
    }
}
