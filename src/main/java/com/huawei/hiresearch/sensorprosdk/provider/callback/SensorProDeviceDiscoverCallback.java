/*
 * Listener for DeviceService.scanDevices and scanDevice. The scans report each Android
 * BluetoothDevice they find, how the scan ended, or an error code.
 */
package com.huawei.hiresearch.sensorprosdk.provider.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Scan results: each matching device once, then finished (time-out) or canceled (stopped);
 * onFailure carries 4001 (no auth) or 600001 (unsupported device type).
 */
public interface SensorProDeviceDiscoverCallback {
    void onDeviceDiscovered(BluetoothDevice device);

    void onDeviceDiscoveryFinished();

    void onDeviceDiscoveryCanceled();

    void onFailure(int errCode);
}
