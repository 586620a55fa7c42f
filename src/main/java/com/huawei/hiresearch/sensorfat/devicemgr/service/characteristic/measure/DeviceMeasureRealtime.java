/*
 * Lazily creates and hands out one service object for measurement characteristic 0x3002, real-time
 * measurement. The constructor supplies its BLE UUID and registers the instance. It then sets the
 * "DB" header, encrypted notify data and an enabled notify channel. getPointerServiceId returns
 * "3002".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMeasureServiceBase;

/**
 * 实时测量服务
 */
public class DeviceMeasureRealtime extends DeviceMeasureServiceBase {
    /**
     * 0x3002
     */
    private static final String CHARACTERISTIC_ID = "3002";

    /**
     * 单例对象
     */
    private static DeviceMeasureRealtime mInstance = null;

    /**
     * BLE UUID
     */
    private DeviceMeasureRealtime() {
        super("46797c17-d639-488d-9476-4789e8472878");
        super.registerService(this);
        setCommandHeader("DB");
        setNotifyDataEncrypt(true);
        setNotifyChannel(true);
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceMeasureRealtime getInstance() {
        // The first check skips the lock once the instance exists. The second prevents a duplicate
        // built by a thread that was waiting on the lock.
        if (mInstance == null) {
            synchronized (DeviceMeasureRealtime.class) {
                if (mInstance == null) {
                    mInstance = new DeviceMeasureRealtime();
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
