/*
 * Lazily creates and hands out one service object for maintenance characteristic 0x4001,
 * bound-device maintenance, built on the maintenance base class. The constructor supplies its BLE
 * UUID, registers the instance, then sets the "DB" command header. getPointerServiceId returns
 * "4001".
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.maintaince;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceMaintainServiceBase;

/**
 * 绑定设备的维护类服务
 */
public class DeviceMaintainBondDeviceService extends DeviceMaintainServiceBase {

    /**
     * 0x4001
     */
    private static final String CHARACTERISTIC_ID = "4001";

    /**
     * 单例对象
     */
    private static DeviceMaintainBondDeviceService mBondDevice = null;

    /**
     * BLE UUID
     */
    private DeviceMaintainBondDeviceService() {
        super("00001881-0000-1000-8000-00805f9b34fb");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceMaintainBondDeviceService getInstance() {
        // The lock is taken only while no instance exists. The inner check keeps a waiting thread
        // from creating a second one.
        if (mBondDevice == null) {
            synchronized (DeviceMaintainBondDeviceService.class) {
                if (mBondDevice == null) {
                    mBondDevice = new DeviceMaintainBondDeviceService();
                }
            }
        }
        return mBondDevice;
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
