package com.huawei.hiresearch.sensorfat.devicemgr.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 接口：IBTDeviceDiscoverCallback 设备发现
 *
 */
public interface IBTDeviceDiscoverCallback {
    /**
     * onDeviceDiscovered 设备发现
     *
     * @param btDevice 设备
     */
    void onDeviceDiscovered(BluetoothDevice btDevice);

    /**
     * onDeviceDiscoveryFinished 设备发现终止
     */
    void onDeviceDiscoveryFinished();

    /**
     * onDeviceDiscoveryCanceled 设备发现取消
     */
    void onDeviceDiscoveryCanceled();

    /**
     * onFailure 操作失败
     *
     * @param errCode    错误码
     * @param errMessage 错误信息
     */
    void onFailure(int errCode, String errMessage);
}
