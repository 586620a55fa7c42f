/*
 * Single-method listener that receives raw frame bytes with the sending device.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.callback;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

/**
 * Every whole frame an AW70 device sent.
 */
public interface SensorProAW70RawDataCallback {
    void onDataReceived(SensorProDeviceInfo deviceInfo, byte[] data);
}
