/*
 * Singleton for the characteristic that deletes the currently bound user's info. It uses command
 * header DB, shared only with DeviceBondAdministratorInfo, and sets no encryption flag.
 * getPointerServiceId returns 1008.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 删除当前绑定用户信息
 */
public class DeviceBondReset extends DeviceBondServiceBase {
    private static final String CHARACTERISTIC_ID = "1008";
    private static DeviceBondReset mReset = null;

    private DeviceBondReset() {
        super("4599778a-ea8a-4ffe-9499-de1ba7a03f3a");
        super.registerService(this);
        setCommandHeader("DB");
    }

    public static DeviceBondReset getInstance() {
        // Double null check: the lock is taken only around the first creation.
        if (mReset == null) {
            synchronized (DeviceBondReset.class) {
                if (mReset == null) {
                    mReset = new DeviceBondReset();
                }
            }
        }

        return mReset;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
