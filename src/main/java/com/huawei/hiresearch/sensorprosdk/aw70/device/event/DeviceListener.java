/*
 * Interface for receiving a device's raw data with its sample rate, and its device info.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.device.event;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

public interface DeviceListener
{
    void onDeviceData(SensorProDeviceInfo deviceInfo, int sampleRate, byte[] data);

    void onDeviceInfo(SensorProDeviceInfo deviceInfo);
}
