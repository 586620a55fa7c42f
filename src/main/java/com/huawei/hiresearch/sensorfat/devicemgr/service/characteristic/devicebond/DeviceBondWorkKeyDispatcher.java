/*
 * Singleton for the characteristic that dispatches the work key to the device, ID 1004. It sets no
 * command header or encryption flag; the constructor only passes the UUID to the base and
 * registers itself.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 工作密钥下发特征
 */
public class DeviceBondWorkKeyDispatcher extends DeviceBondServiceBase {

    private static final String CHARACTERISTIC_ID = "1004";
    private static DeviceBondWorkKeyDispatcher mWorkKeyDispatcher = null;

    private DeviceBondWorkKeyDispatcher() {

        super("a3d330f8-b84f-4f48-a78c-f8d1e33b597a");
        super.registerService(this);
    }

    public static DeviceBondWorkKeyDispatcher getInstance() {
        if (mWorkKeyDispatcher == null) {
            // Threads that saw null queue on the class lock; the inner check lets only the first
            // one construct.
            synchronized (DeviceBondWorkKeyDispatcher.class) {
                if (mWorkKeyDispatcher == null) {
                    mWorkKeyDispatcher = new DeviceBondWorkKeyDispatcher();
                }
            }
        }

        return mWorkKeyDispatcher;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
