/*
 * Lazily creates and hands out one service object for maintenance characteristic 0x4003, weight
 * measurement. The constructor supplies its BLE UUID, registers the instance, then sets the "DB"
 * command header. No notify channel is enabled. getPointerServiceId returns "4003".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.maintaince;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMaintainServiceBase;

/**
 * 体重测量的维护类服务
 */
public class DeviceMaintainWeightMeasure extends DeviceMaintainServiceBase {

    /**
     * 0x4003
     */
    private static final String CHARACTERISTIC_ID = "4003";

    /**
     * 实例对象
     */
    private static DeviceMaintainWeightMeasure mInstance = null;

    /**
     * BLE UUID
     */
    private DeviceMaintainWeightMeasure() {
        super("00001883-0000-1000-8000-00805f9b34fb");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceMaintainWeightMeasure getInstance() {
        // The first check avoids locking after creation. The recheck inside the lock ensures one
        // construction.
        if (mInstance == null) {
            synchronized (DeviceMaintainWeightMeasure.class) {
                if (mInstance == null) {
                    mInstance = new DeviceMaintainWeightMeasure();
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
