/*
 * Lazily creates and hands out one service object for device-info characteristic 0x2002, named for
 * battery queries. The constructor supplies its BLE UUID, registers the instance and sets the "DB"
 * command header. getPointerServiceId returns "2002".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond.DeviceBondLegalityCheck;

public class DeviceInfoQueryBattery extends DeviceInfoServiceBase {
    private static final String CHARACTERISTIC_ID = "2002";

    /**
     * 属性 {@link #DeviceInfoQueryBattery} 的实例
     */
    private static DeviceInfoQueryBattery mQueryBattery = null;

    /**
     * BLE UUID
     */
    private DeviceInfoQueryBattery() {
        super("7e7a5c8f-12a6-4e98-a171-09050a3a058e");
        // Registration runs before the header is set, so at that moment the instance is registered
        // but not yet configured.
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoQueryBattery getInstance() {
        if (mQueryBattery == null) {
            synchronized (DeviceBondLegalityCheck.class) {
                if (mQueryBattery == null) {
                    mQueryBattery = new DeviceInfoQueryBattery();
                }
            }
        }
        return mQueryBattery;
    }

    /**
     * 获取当前指针指向的特征服务id
     *
     */
    @Override
    public String getPointerServiceId() {
        // Same hex-digit form as the other ids, written without a 0x prefix.
        return CHARACTERISTIC_ID;
    }
}
