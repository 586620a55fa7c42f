package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

/**
 * FatDeviceOldUUID
 *
 */
public class FatDeviceOldUUID {
    /**
     * Fat蓝牙透传服务
     */
    public static final String SERVICE_ID = "0000faa0-0000-1000-8000-00805f9b34fb";

    /**
     * Fat蓝牙通道write特征值
     */
    public static final String CHARACTERISTIC_WRITE_ID = "0000faa1-0000-1000-8000-00805f9b34fb";

    /**
     * Fat蓝牙通道read特征值
     */
    public static final String CHARACTERISTIC_READ_ID = "0000faa2-0000-1000-8000-00805f9b34fb";

}
