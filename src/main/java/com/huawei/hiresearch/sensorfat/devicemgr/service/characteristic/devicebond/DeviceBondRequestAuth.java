/*
 * Singleton for the bond characteristic with ID 1002, created lazily on the first getInstance
 * call. Apart from the UUID passed to the base and self-registration, it sets no header or flags.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

public class DeviceBondRequestAuth extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1002";
    private static DeviceBondRequestAuth mRequestAuth = null;

    private DeviceBondRequestAuth() {
        super("02b2a08e-f8b0-4047-b1fd-f4e0efeee679");
        super.registerService(this);
    }

    public static DeviceBondRequestAuth getInstance() {
        // The outer null test avoids locking once the instance exists; the inner test, under the
        // class lock, keeps construction to once.
        if (mRequestAuth == null) {
            synchronized (DeviceBondRequestAuth.class) {
                if (mRequestAuth == null) {
                    mRequestAuth = new DeviceBondRequestAuth();
                }
            }
        }

        return mRequestAuth;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
