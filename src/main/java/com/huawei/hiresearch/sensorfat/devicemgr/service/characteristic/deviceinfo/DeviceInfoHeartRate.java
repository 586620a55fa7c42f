package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.deviceinfo;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceInfoServiceBase;

/**
 * Singleton for characteristic 0x2007. The constructor applies the UUID, registers the service and
 * then applies the "DB" command header.
 */
public class DeviceInfoHeartRate extends DeviceInfoServiceBase {
    private static final String CHARACTERISTIC_ID = "2007";

    /**
     * 属性{@link #DeviceInfoHeartRate} 的实例
     */
    private static DeviceInfoHeartRate mHeartRate = null;

    /**
     * BLE UUID
     */
    private DeviceInfoHeartRate() {
        super("bfc36f6e-4150-4a4b-9052-3d359e52962e");
        super.registerService(this);
        setCommandHeader("DB");
    }

    /**
     * 获取实例对象，全局唯一
     */
    public static DeviceInfoHeartRate getInstance() {
        if (mHeartRate == null) {
            synchronized (DeviceInfoHeartRate.class) {
                // Checked again inside the lock so that concurrent first calls create only one
                // instance.
                if (mHeartRate == null) {
                    mHeartRate = new DeviceInfoHeartRate();
                }
            }
        }
        return mHeartRate;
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
