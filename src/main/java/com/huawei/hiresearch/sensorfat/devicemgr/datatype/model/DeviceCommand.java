/*
 * Pairs a GATT characteristic with the byte packages meant for it. The constructor keeps the given
 * references, so getCommand returns the caller's own list and later changes to it show through.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.model;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.List;

/**
 * 设备命令
 *
 */
public class DeviceCommand {
    private BluetoothGattCharacteristic characteristic;

    private List<byte[]> commandPackages;

    public DeviceCommand(BluetoothGattCharacteristic characteristic,
            List<byte[]> commandPackages) {
        this.characteristic = characteristic;
        this.commandPackages = commandPackages;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return this.characteristic;
    }

    public List<byte[]> getCommand() {
        return this.commandPackages;
    }
}
