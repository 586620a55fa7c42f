/*
 * Lazily created singleton for the maintenance GATT service UUID 00001880. It is the only service
 * here that also overrides getServiceId.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.servicediscover.hag;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattServiceBase;

/**
 * 设备维护服务
 */
public class DeviceMaintainGattService extends DeviceGattServiceBase {
    /**
     * 单例实例
     */

    private static DeviceMaintainGattService mMaintainService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceMaintainGattService() {
        super("00001880-0000-1000-8000-00805f9b34fb");
    }


    /**
     * 获取实例化对象
     *
     * @return DeviceMaintainGattService
     */
    public static DeviceMaintainGattService getInstance() {
        // The lock is taken only while mMaintainService is null, and the field is rechecked inside
        // the lock so racing threads create one instance.
        if (mMaintainService == null) {
            synchronized (DeviceMaintainGattService.class) {
                if (mMaintainService == null) {
                    mMaintainService = new DeviceMaintainGattService();
                }
            }
        }
        return mMaintainService;
    }
    /**
     * Returns the same UUID literal that is passed to the superclass constructor. The two must be
     * changed together, or the ID reported here will differ from the one the base was built with.
     */
    @Override
    public String getServiceId() {
        return "00001880-0000-1000-8000-00805f9b34fb";
    }
}
