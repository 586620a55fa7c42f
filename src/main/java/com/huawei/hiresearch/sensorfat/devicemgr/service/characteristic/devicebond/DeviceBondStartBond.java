/*
 * Singleton for the characteristic that binds the device. It uses command header DC and sets both
 * need-encrypt and notify-data-encrypt, but not the notify-channel flag; getPointerServiceId
 * returns 1003.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 绑定设备
 */
public class DeviceBondStartBond extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1003";
    private static DeviceBondStartBond mBondDevice = null;

    private DeviceBondStartBond() {
        super("42596cbe-d291-4da3-8ca6-d1ae5d1c9174");
        super.registerService(this);
        setCommandHeader("DC");
        setNeedEncrypt(true);
        setNotifyDataEncrypt(true);
    }

    public static DeviceBondStartBond getInstance() {
        // After the first call, returns the stored instance without synchronizing.
        if (mBondDevice == null) {
            synchronized (DeviceBondStartBond.class) {
                if (mBondDevice == null) {
                    mBondDevice = new DeviceBondStartBond();
                }
            }
        }

        return mBondDevice;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
