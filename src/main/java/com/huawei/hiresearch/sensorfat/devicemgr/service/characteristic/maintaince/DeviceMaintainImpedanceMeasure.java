/*
 * Lazily creates and hands out one service object for maintenance characteristic 0x4004, impedance
 * measurement. The constructor supplies its BLE UUID and registers the instance. It then turns on
 * the notify channel and sets the "DB" command header. getPointerServiceId returns "4004".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.maintaince;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMaintainServiceBase;

/**
 * 阻抗测量的维护类服务
 */
public class DeviceMaintainImpedanceMeasure extends DeviceMaintainServiceBase {

    /**
     * 0x4004
     */
    private static final String CHARACTERISTIC_ID = "4004";

    /**
     * 单例对象
     */
    private static DeviceMaintainImpedanceMeasure mInstance = null;

    /**
     * BLE UUID
     */
    private DeviceMaintainImpedanceMeasure() {
        super("00001884-0000-1000-8000-00805f9b34fb");
        super.registerService(this);
        // Of the maintenance services here, only this one enables a notify channel. The weight and
        // bond services set only the header.
        setNotifyChannel(true);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceMaintainImpedanceMeasure getInstance() {
        if (mInstance == null) {
            synchronized (DeviceMaintainImpedanceMeasure.class) {
                if (mInstance == null) {
                    mInstance = new DeviceMaintainImpedanceMeasure();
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
