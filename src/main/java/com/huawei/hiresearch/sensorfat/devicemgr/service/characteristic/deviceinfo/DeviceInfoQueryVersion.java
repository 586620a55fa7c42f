/*
 * Lazily creates and hands out one service object for device-info characteristic 0x2003, named for
 * version queries. The constructor supplies its BLE UUID, registers the instance, then sets the
 * "DB" command header. getPointerServiceId returns "2003".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;

public class DeviceInfoQueryVersion extends DeviceInfoServiceBase {

    private static final String CHARACTERISTIC_ID = "2003";

    /**
     * 属性 {@link #DeviceInfoQueryVersion} 的实例
     */
    private static DeviceInfoQueryVersion mQueryVersion = null;

    /**
     * BLE UUID
     */
    private DeviceInfoQueryVersion() {
        super("1f5d3d5c-496d-4290-af03-c7a8d5419741");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoQueryVersion getInstance() {
        // Double-checked creation: lock only while the instance is missing, then check again so a
        // single object is built.
        if (mQueryVersion == null) {
            synchronized (DeviceInfoQueryVersion.class) {
                if (mQueryVersion == null) {
                    mQueryVersion = new DeviceInfoQueryVersion();
                }
            }
        }
        return mQueryVersion;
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
