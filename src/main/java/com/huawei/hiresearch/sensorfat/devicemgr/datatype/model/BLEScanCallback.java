/*
 * Adapts the platform's LE scan callback to IBTDeviceDiscoverCallback, passing on only the device
 * and dropping rssi and scan record.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceDiscoverCallback;

/**
 * Description:BLE设备扫描回调
 *
 */
public class BLEScanCallback implements BluetoothAdapter.LeScanCallback {
    private IBTDeviceDiscoverCallback mDiscoveryCallback = null;

    public BLEScanCallback(IBTDeviceDiscoverCallback callback) {
        mDiscoveryCallback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
        // With a null listener each scan result is ignored; nothing is de-duplicated here, so
        // repeated reports all reach the listener.
        if (mDiscoveryCallback != null) {
            mDiscoveryCallback.onDeviceDiscovered(btDevice);
        }
    }
}
