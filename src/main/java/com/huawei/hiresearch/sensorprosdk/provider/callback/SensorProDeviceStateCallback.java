/*
 * Listener registered per device identifier through DeviceService.registerStateMonitor. It
 * receives a result code and device info carrying the current connection state.
 */
package com.huawei.hiresearch.sensorprosdk.provider.callback;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

/**
 * Connection state reports; the state is in deviceInfo.getDeviceConnectState()
 * (1 connecting, 2 connected, 3 disconnected, 4 connect failed).
 */
public interface SensorProDeviceStateCallback {
    void onResponse(int code, SensorProDeviceInfo deviceInfo);
}
