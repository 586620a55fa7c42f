/*
 * Singleton for the characteristic that sends network information to the device. Unlike most bond
 * characteristics here, it sets no command header and no encryption or notify flags, so whatever
 * the base holds by default applies; getPointerServiceId returns 1012.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.devicebond;

import com.huawei.hiresearch.sensorfat.devicemgr.service.characteristic.baseservice.hag.DeviceBondServiceBase;

/**
 * 向设备下发网络信息
 */
public class DeviceBondDispatcherNetwork extends DeviceBondServiceBase {
    private static final String CHARACTERISTIC_ID = "1012";
    private static DeviceBondDispatcherNetwork mNetWork = null;


    private DeviceBondDispatcherNetwork() {
        super("4338c65e-ed8e-4085-bbea-a25e33ca6b54");
        super.registerService(this);
    }

    public static DeviceBondDispatcherNetwork getInstance() {
        // The first call creates the instance; later calls return it without locking.
        if (mNetWork == null) {
            synchronized (DeviceBondDispatcherNetwork.class) {
                if (mNetWork == null) {
                    mNetWork = new DeviceBondDispatcherNetwork();
                }
            }
        }
        return mNetWork;
    }

    @Override
    public String getPointerServiceId() {
        return CHARACTERISTIC_ID;
    }
}
