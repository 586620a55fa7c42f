/*
 * Integer codes for a device's connection state, 0 through 7; FatBTSDKApi compares the current
 * state with DEVICE_CONNECTED to avoid reconnecting the same device.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant;

/**
 * DeviceConnectState
 *
 */
public class DeviceConnectState {
    // 设备连接的几种状态
    public static final int DEVICE_UNKNOWN = 0;

    public static final int DEVICE_CONNECTING = 1;

    public static final int DEVICE_CONNECTED = 2;

    public static final int DEVICE_DISCONNECTED = 3;

    public static final int DEVICE_CONNECT_FAILED = 4;

    public static final int DEVICE_UNAVAILABLE = 5;

    public static final int DEVICE_NOT_CONNECT_WEAR_APP = 6;

    public static final int DEVICE_SIMULTANEOUSLY = 7;
}
