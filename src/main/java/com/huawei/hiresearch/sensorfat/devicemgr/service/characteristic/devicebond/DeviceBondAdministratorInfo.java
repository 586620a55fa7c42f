/*
 * Lazily created singleton for the device administrator info characteristic of the bond service.
 * Its constructor passes a UUID string to the base, registers itself, then sets command header DB
 * and no encryption flag; getPointerServiceId reports the fixed ID 1011.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 设备管理员信息
 */
public class DeviceBondAdministratorInfo extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1011";
    private static DeviceBondAdministratorInfo mAdministratorInfo = null;



    private DeviceBondAdministratorInfo() {
        super("4338c65e-ed8e-4085-bbea-a25e33ca6b54");
        super.registerService(this);
        setCommandHeader("DB");
    }

    public static DeviceBondAdministratorInfo getInstance() {
        // The outer check skips the lock once the instance exists.
        if (mAdministratorInfo == null) {
            synchronized (DeviceBondAdministratorInfo.class) {
                if (mAdministratorInfo == null) {
                    mAdministratorInfo = new DeviceBondAdministratorInfo();
                }
            }
        }
        return mAdministratorInfo;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
