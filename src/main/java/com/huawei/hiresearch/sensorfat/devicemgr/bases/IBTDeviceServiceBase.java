/*
 * Contract for a Bluetooth device service: connect to and disconnect from a device, release on
 * destroy, and write data to a characteristic, reporting success as a boolean.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.bases;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

public interface IBTDeviceServiceBase {

    void connectBTDevice(BluetoothDevice device);

    void disconnectBTDevice();

    void onDestroy();

    boolean sendBTDeviceData(BluetoothGattCharacteristic characteristic, byte[] data);
}
