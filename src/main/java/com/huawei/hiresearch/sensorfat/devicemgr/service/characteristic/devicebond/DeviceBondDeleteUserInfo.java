/*
 * Singleton for the characteristic that deletes a chosen user on the device. It uses command
 * header DC and turns on the base's need-encrypt flag. getPointerServiceId returns the fixed ID
 * 1007, and getInstance builds the object only on the first call.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 删除设备中指定的用户信息
 */
public class DeviceBondDeleteUserInfo extends DeviceBondServiceBase {
    private static final String CHARACTERISTIC_ID = "1007";
    private static DeviceBondDeleteUserInfo mDeleteUserInfo = null;

    private DeviceBondDeleteUserInfo() {
        super("7749db19-9db5-4430-b6e2-5fcfb3f5b988");
        super.registerService(this);
        setCommandHeader("DC");
        setNeedEncrypt(true);
    }

    public static DeviceBondDeleteUserInfo getInstance() {
        if (mDeleteUserInfo == null) {
            synchronized (DeviceBondDeleteUserInfo.class) {
                // Checked again under the class lock so that two callers who both saw null build
                // only one instance.
                if (mDeleteUserInfo == null) {
                    mDeleteUserInfo = new DeviceBondDeleteUserInfo();
                }
            }
        }
        return mDeleteUserInfo;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
