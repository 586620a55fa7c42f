/*
 * Lazily creates and hands out one service object for device-info characteristic 0x2005, which
 * queries the device's unit. The constructor supplies its BLE UUID, registers the instance, then
 * sets the "DB" command header. getPointerServiceId gives "2005".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;

/**
 * 查询设备单位的服务
 */
public class DeviceInfoQueryDeviceUnit extends DeviceInfoServiceBase {
    /**
     * 0x2005
     */
    private static final String CHARACTERISTIC_ID = "2005";

    /**
     * 单例对象
     */
    private static DeviceInfoQueryDeviceUnit mInstance = null;

    /**
     * BLE UUID
     */
    private DeviceInfoQueryDeviceUnit() {
        super("7e6dbc73-42e7-45b9-a6ec-6aa2d7834695");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoQueryDeviceUnit getInstance() {
        // Once the instance exists, the first check returns it without locking. The inner check
        // covers threads that waited on the lock.
        if (mInstance == null) {
            synchronized (DeviceInfoQueryDeviceUnit.class) {
                if (mInstance == null) {
                    mInstance = new DeviceInfoQueryDeviceUnit();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取当前指针指向的特征服务id
     *
     */
    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
