/*
 * Lazily creates and hands out one service object for measurement characteristic 0x3001, offline
 * measurement data. The constructor supplies its BLE UUID and registers the instance. It then sets
 * the "DB" header, encrypted notify data and the notify channel. getPointerServiceId returns
 * "3001".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.measure;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMeasureServiceBase;

/**
 * 离线测量数据服务
 */
public class DeviceMeasureOfflineDataService extends DeviceMeasureServiceBase {

    /**
     * 0x3001
     */
    private static final String CHARACTERISTIC_ID = "3001";

    /**
     * 单例对象
     */
    private static DeviceMeasureOfflineDataService mInstance = null;

    /**
     * BLE UUID
     */
    private DeviceMeasureOfflineDataService() {
        super("0212f42a-5f19-4bc1-ba52-d7ec7ccb71a4");
        super.registerService(this);
        setCommandHeader("DB");
        // The same encryption and notify settings are used by the real-time and notify-data
        // services.
        setNotifyDataEncrypt(true);
        setNotifyChannel(true);
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceMeasureOfflineDataService getInstance() {
        // Double-checked creation so concurrent first calls share one instance.
        if (mInstance == null) {
            synchronized (DeviceMeasureOfflineDataService.class) {
                if (mInstance == null) {
                    mInstance = new DeviceMeasureOfflineDataService();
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
