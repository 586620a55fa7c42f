/*
 * Lazily creates and hands out one service object for measurement characteristic 0x3003,
 * measurement-data notification. The constructor supplies its BLE UUID and registers the instance.
 * It then sets the "DB" command header, marks notify data as encrypted and enables the notify
 * channel. getPointerServiceId returns "3003".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMeasureServiceBase;

/**
 * 测量数据通知服务
 */
public class DeviceMeasureNotifyData extends DeviceMeasureServiceBase {

    /**
     * 0x3003
     */
    private static final String CHARACTERISTIC_ID = "3003";

    /**
     * 单例对象
     */
    private static DeviceMeasureNotifyData mInstance = null;

    /**
     * BLE UUID
     */
    private DeviceMeasureNotifyData() {
        super("b7da53ee-6ef5-4467-9485-0eae498d7417");
        super.registerService(this);
        setCommandHeader("DB");
        // Both flags are set after registration, so they take effect only once the constructor
        // finishes.
        setNotifyDataEncrypt(true);
        setNotifyChannel(true);
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceMeasureNotifyData getInstance() {
        if (mInstance == null) {
            synchronized (DeviceMeasureNotifyData.class) {
                if (mInstance == null) {
                    mInstance = new DeviceMeasureNotifyData();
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
