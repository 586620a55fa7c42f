/*
 * Lazily created singleton that only binds the measurement GATT service UUID 0000181b to the
 * shared DeviceGattServiceBase behaviour.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattServiceBase;

/***
 * 测量服务
 */
public class DeviceMeasureGattService extends DeviceGattServiceBase {
    /**
     * 单例实例
     */
    private static DeviceMeasureGattService mMeasureService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceMeasureGattService() {
        super("0000181b-0000-1000-8000-00805f9b34fb");
    }


    /**
     * 获取实例化对象
     *
     * @return DeviceMeasureGattService
     */
    public static DeviceMeasureGattService getInstance() {
        // The lock is taken only while mMeasureService is still null, and the field is rechecked
        // inside the lock so racing threads create just one instance.
        if (mMeasureService == null) {
            synchronized (DeviceMeasureGattService.class) {
                if (mMeasureService == null) {
                    mMeasureService = new DeviceMeasureGattService();
                }
            }
        }
        return mMeasureService;
    }
}
