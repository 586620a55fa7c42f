/*
 * Base for one GATT service on the scale. It remembers a service id and fetches the matching
 * BluetoothGattService from FatBluetoothGattManager. It fetches it again whenever the shared gatt
 * connection object changes, so characteristic classes always get the service of the current
 * connection.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.bases;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBluetoothGattManager;

/**
 * 基础Service 基类
 *
 */
public abstract class DeviceGattServiceBase {

    private String mServiceId;

    private BluetoothGattService mGattService;
    
    private BluetoothGatt mBluetoothGatt;

    public DeviceGattServiceBase() {

    }

    public DeviceGattServiceBase(String serviceId) {
        mServiceId = serviceId;
    }

    /**
     * 获取service，连接变化时重新获取
     */
    public BluetoothGattService getGattService() {
        // The service object belongs to one gatt instance; both fields are set together, so
        // mBluetoothGatt is non-null when a service is cached, and a new connection triggers a
        // fresh lookup.
        if (mGattService == null || !mBluetoothGatt.equals(FatBluetoothGattManager.getBleGatt())) {
            mBluetoothGatt = FatBluetoothGattManager.getBleGatt();
            mGattService = FatBluetoothGattManager.getGattService(mServiceId);
        }
        return mGattService;
    }

    public void setServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public String getServiceId() {
        return mServiceId;
    }
}
