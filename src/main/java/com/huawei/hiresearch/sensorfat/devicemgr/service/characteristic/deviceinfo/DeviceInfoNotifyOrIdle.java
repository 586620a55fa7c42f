/*
 * Lazily creates and hands out one service object for device-info characteristic 0x2006, a
 * notify-or-idle state service. The constructor supplies its BLE UUID, registers the instance,
 * then sets the "DB" command header. getPointerServiceId answers "2006", the short hex id.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;

/**
 * 通知或空闲状态服务
 */
public class DeviceInfoNotifyOrIdle extends DeviceInfoServiceBase {
    /**
     * 0x2006
     */
    private static final String CHARACTERISTIC_ID = "2006";

    /**
     * 属性 {@link #DeviceInfoNotifyOrIdle} 的实例
     */
    private static DeviceInfoNotifyOrIdle mNotifyIdle = null;

    /**
     * BLE UUID
     */
    private DeviceInfoNotifyOrIdle() {
        super("e3c7a876-3307-414d-84f6-fbcd64710dc3");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoNotifyOrIdle getInstance() {
        // The unlocked check skips synchronization once the instance exists. The recheck under the
        // lock stops a second construction.
        if (mNotifyIdle == null) {
            synchronized (DeviceInfoNotifyOrIdle.class) {
                if (mNotifyIdle == null) {
                    mNotifyIdle = new DeviceInfoNotifyOrIdle();
                }
            }
        }
        return mNotifyIdle;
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
