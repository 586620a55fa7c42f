/*
 * Contract for finding, connecting and watching one kind of Bluetooth device. Every result comes
 * back asynchronously through a callback from the provider package, never as a return value.
 */
package com.huawei.hiresearch.sensorprosdk.provider.service;

import android.bluetooth.BluetoothDevice;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;

import java.util.List;

/**
 * Scan, connection and state monitoring of one kind of device.
 */
public interface DeviceService {
    /**
     * Each device that matches filters is reported through callback.onDeviceDiscovered.
     */
    void scanDevices(List<String> filters, SensorProDeviceDiscoverCallback callback);

    void cancelBTDeviceDiscovery();

    /**
     * An unsupported deviceType ends in callback.onFailure with 600001.
     */
    void scanDevice(int deviceType, SensorProDeviceDiscoverCallback callback);

    void getBattery(SensorProCallback<Integer> callback);

    void connectBTDevice(BluetoothDevice device, SensorProCallback<String> callback);

    void removeBTDevice(SensorProDeviceInfo deviceInfo, SensorProCallback<String> callback);

    /**
     * deviceIdentify keys the monitor, and removeStateMonitor takes the same string to drop it.
     */
    void registerStateMonitor(String deviceIdentify, SensorProDeviceStateCallback callback);

    void removeStateMonitor(String deviceIdentify);

    void directConnectDevice(SensorProDeviceInfo deviceInfo, SensorProCallback<String> callback);
}
