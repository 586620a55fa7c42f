/*
 * Singleton for the characteristic that sends new user data to the device. It uses command header
 * DC, sets the need-encrypt flag and enables the notify channel. Unlike DeviceBondGetAllUsers, it
 * does not set notify-data encryption. getPointerServiceId returns 1006.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 下发新的用户数据
 */
public class DeviceBondDispatcherUserInfo extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1006";
    private static DeviceBondDispatcherUserInfo mDispatcherUserInfo = null;

    private DeviceBondDispatcherUserInfo() {
        super("8cc61d7d-66c0-4802-89c3-38c5a163592e");
        super.registerService(this);
        setCommandHeader("DC");
        setNeedEncrypt(true);
        // Only this class and DeviceBondGetAllUsers set the notify-channel flag.
        setNotifyChannel(true);
    }

    public static DeviceBondDispatcherUserInfo getInstance() {

        if (mDispatcherUserInfo == null) {
            synchronized (DeviceBondDispatcherUserInfo.class) {
                if (mDispatcherUserInfo == null) {
                    mDispatcherUserInfo = new DeviceBondDispatcherUserInfo();
                }
            }
        }
        return mDispatcherUserInfo;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
