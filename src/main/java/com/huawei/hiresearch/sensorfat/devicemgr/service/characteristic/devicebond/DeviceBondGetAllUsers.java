/*
 * Singleton for the characteristic that queries all users bound on the device. It is the only bond
 * characteristic here that sets all three flags, need-encrypt, notify-data encryption and notify
 * channel, together with command header DC. getPointerServiceId returns 1009.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 查询设备上绑定的所有用户数据
 */
public class DeviceBondGetAllUsers extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1009";
    private static DeviceBondGetAllUsers mAllUserInfo = null;

    private DeviceBondGetAllUsers() {
        super("78bdadc1-5cae-4ec4-8832-21a020b1080b");
        super.registerService(this);
        setCommandHeader("DC");
        setNeedEncrypt(true);
        setNotifyDataEncrypt(true);
        setNotifyChannel(true);
    }

    public static DeviceBondGetAllUsers getInstance() {
        // The lock is taken only while the instance is still null.
        if (mAllUserInfo == null) {
            synchronized (DeviceBondGetAllUsers.class) {
                if (mAllUserInfo == null) {
                    mAllUserInfo = new DeviceBondGetAllUsers();
                }
            }
        }
        return mAllUserInfo;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }

}
