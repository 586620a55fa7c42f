/*
 * Singleton for the characteristic that sets the device administrator. It uses command header DC
 * with the need-encrypt flag on; getPointerServiceId returns 1010.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 设置设备管理员
 */
public class DeviceBondSetAdministrator extends DeviceBondServiceBase {
    private static final String CHARACTERISTIC_ID = "1010";
    private static DeviceBondSetAdministrator mAdministrator = null;

    private DeviceBondSetAdministrator() {
        super("3a3a7d71-37f6-4b94-b44a-21ac1916ac4f");
        super.registerService(this);
        setCommandHeader("DC");
        setNeedEncrypt(true);
    }

    public static DeviceBondSetAdministrator getInstance() {
        // Unlike the other bond classes, getInstance takes the class lock on every call, with no
        // outer null check, so each call pays the lock cost even after creation.
        synchronized (DeviceBondSetAdministrator.class) {
            if (mAdministrator == null) {
                mAdministrator = new DeviceBondSetAdministrator();
            }
        }
        return mAdministrator;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
