/*
 * Singleton for the legality-check characteristic of the bond service, reported under ID 1001, the
 * lowest ID among these bond characteristics. It sets no command header or encryption flags, so
 * only its UUID and ID set it apart from the base.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 合法性检测
 */
public class DeviceBondLegalityCheck extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1001";
    private static DeviceBondLegalityCheck mLegalityCheck = null;

    private DeviceBondLegalityCheck() {
        super("32330a04-15d9-421a-91c5-2a2d5c7525c9");
        super.registerService(this);
    }

    public static DeviceBondLegalityCheck getInstance() {

        if (mLegalityCheck == null) {
            synchronized (DeviceBondLegalityCheck.class) {
                // The second null check inside the lock prevents building a second instance.
                if (mLegalityCheck == null) {
                    mLegalityCheck = new DeviceBondLegalityCheck();
                }
            }
        }

        return mLegalityCheck;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
