/*
 * Lazily creates and hands out one service object for device-info characteristic 0x2001, the
 * time-sync service. The constructor supplies its BLE UUID, registers the instance, then sets the
 * "DB" command header. getPointerServiceId returns "2001".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;

/**
 * 时间同步服务
 */
public class DeviceInfoSyncTimeService extends DeviceInfoServiceBase {

    /**
     * 0x2001
     */
    private static final String CHARACTERISTIC_ID = "2001";

    /**
     * 单例对象
     */
    private static DeviceInfoSyncTimeService mSyncTime = null;

    /**
     * 蓝牙UUID
     */
    private DeviceInfoSyncTimeService() {
        // Unlike most sibling UUIDs, this one follows the Bluetooth base UUID form ending in
        // -0000-1000-8000-00805f9b34fb.
        super("00002a2b-0000-1000-8000-00805f9b34fb");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoSyncTimeService getInstance() {
        if (mSyncTime == null) {
            synchronized (DeviceInfoSyncTimeService.class) {
                if (mSyncTime == null) {
                    mSyncTime = new DeviceInfoSyncTimeService();
                }
            }
        }
        return mSyncTime;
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
