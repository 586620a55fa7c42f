/*
 * Holds the current GATT connection as static state and resolves services and characteristics from
 * it only while the link looks usable. Connection code stores the gatt, the device and the service
 * discovery status through the setters. The lookups then check those values and the connect
 * manager's state before calling BluetoothGatt.getService and getCharacteristic under one shared
 * lock. A lookup returns null when one of its preconditions fails.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

public class FatBluetoothGattManager {

    private static final String TAG = "FatBluetoothGattManager";

    /**
     * Serialises the state check together with the getService or getCharacteristic call across the
     * three lookup methods.
     */
    private static final Object mGattHandleLock = new Object();
    private static int mServiceDiscoverStatus;
    private static BluetoothDevice mCurrentDevice;
    private static BluetoothGatt mCurrentBleGatt;

    public static BluetoothGatt getBleGatt() {
        return mCurrentBleGatt;
    }

    public static void setBleGatt(BluetoothGatt bleGatt) {
        mCurrentBleGatt = bleGatt;
    }

    public static BluetoothDevice getCurrentDevice() {
        return mCurrentDevice;
    }

    public static void setCurrentDevice(BluetoothDevice bleDevice) {
        mCurrentDevice = bleDevice;
    }

    /**
     * Lookups that test this value succeed only after it is set to BluetoothGatt.GATT_SUCCESS,
     * which is 0.
     */
    public static void setServiceDiscoverStatus(int status) {
        mServiceDiscoverStatus = status;
    }

    static {
        // Service discovery has not completed yet
        mServiceDiscoverStatus = 257;
    }

    /**
     * Checks the device held by the connect manager rather than mCurrentDevice. The connect state
     * is read again inside the lock, so a link that leaves states 1 and 2 between the two checks
     * yields null. A malformed UUID string makes UUID.fromString throw IllegalArgumentException.
     */
    public static BluetoothGattService getGattService(String gattServiceUUID) {
        BluetoothGattService bluetoothGattService = null;
        if (gattServiceUUID == null || null
                == FatBLEConnectManager.getInstance().getCurrentConnectDevice()
            || null == mCurrentBleGatt
            || BluetoothGatt.GATT_SUCCESS != mServiceDiscoverStatus) {
            return null;
        }
        synchronized (mGattHandleLock) {
            // 1 and 2 are the connecting and connected states
            if (1 != FatBLEConnectManager.getInstance().getCurrentConnectState()
                && 2 != FatBLEConnectManager.getInstance().getCurrentConnectState()) {
                return null;
            }
            bluetoothGattService = mCurrentBleGatt.getService(
                UUID.fromString(gattServiceUUID));
        }
        return bluetoothGattService;
    }

    /**
     * Also requires the connect manager to report STATE_CONNECTED. The service and
     * characteristic are both resolved from UUID strings.
     */
    public static BluetoothGattCharacteristic getWritePointer(String serviceUUID,
        String characteristicUuid) {

        // STATE_CONNECTED is 2, so the later test for state 1 or 2 inside the lock only matters if
        // the state changes after this check.
        if (serviceUUID == null || characteristicUuid == null
            || null == mCurrentDevice || null == mCurrentBleGatt
            || BluetoothGatt.GATT_SUCCESS != mServiceDiscoverStatus
            || BluetoothProfile.STATE_CONNECTED != FatBLEConnectManager.getInstance()
            .getCurrentConnectState()) {
            return null;
        }
        BluetoothGattCharacteristic gattCharacteristic = null;
        synchronized (mGattHandleLock) {

            BluetoothGattService bluetoothGattService =
                mCurrentBleGatt.getService(UUID.fromString(serviceUUID));
            if (bluetoothGattService != null) {
                if (1 == FatBLEConnectManager.getInstance().getCurrentConnectState()
                    || 2 == FatBLEConnectManager.getInstance().getCurrentConnectState()) {

                    gattCharacteristic = bluetoothGattService
                        .getCharacteristic(UUID.fromString(characteristicUuid));
                }
            }
        }
        return gattCharacteristic;
    }

    /**
     * Skips the discovery status check and relies on the service object the caller passes in.
     * characteristicUuid reaches UUID.fromString without a null check, so it must be non-null and
     * well formed.
     */
    public static BluetoothGattCharacteristic getWritePointer(BluetoothGattService
        bluetoothGattService, String characteristicUuid) {

        BluetoothGattCharacteristic gattCharacteristic = null;

        if (null == bluetoothGattService
            || null == FatBLEConnectManager.getInstance().getCurrentConnectDevice()
            || null == mCurrentBleGatt) {
            return null;
        }
        synchronized (mGattHandleLock) {
            if (1 == FatBLEConnectManager.getInstance().getCurrentConnectState()
                || 2 == FatBLEConnectManager.getInstance().getCurrentConnectState()) {

                gattCharacteristic = bluetoothGattService
                    .getCharacteristic(UUID.fromString(characteristicUuid));
            }
        }
        return gattCharacteristic;
    }
}
