/*
 * Lazily creates and hands out one service object for device-info characteristic 0x2009, a
 * device-state notification. The constructor gives the base class its BLE UUID, registers the
 * instance, then turns on the notify channel. No command header is set here. getPointerServiceId
 * reports the short hex id "2009".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;

/**
 * 设备状态实时通知
 */
@SuppressWarnings("all")
public class DeviceInfoDeviceStateNotify extends DeviceInfoServiceBase {

    /**
     * 0x2009
     */
    private static final String CHARACTERISTIC_ID = "2009";

    /**
     * 单例对象
     */
    public static DeviceInfoDeviceStateNotify mInstance = null;

    private DeviceInfoDeviceStateNotify() {
        super("ba216311-1787-472b-bef6-3eb29e62293e");
        super.registerService(this);
        setNotifyChannel(true);
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoDeviceStateNotify getInstance() {
        if (mInstance == null) {
            synchronized (DeviceInfoDeviceStateNotify.class) {
                // The check is repeated inside the lock so that two threads racing past the first
                // check still build only one instance.
                if (mInstance == null) {
                    mInstance = new DeviceInfoDeviceStateNotify();
                }
            }
        }

        return mInstance;
    }

    /**
     * 获取当前指针指向的特征服务id
     */
    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
