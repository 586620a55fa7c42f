package com.huawei.hiresearch.sensorfat.devicemgr.callback;

/**
 * IBTDeviceCharacteristicCallback 设备基本信息
 *
 */
public interface IBTDeviceCharacteristicCallback {
    /**
     * onDataChanged
     *
     * @param data 数据
     */
    void onDataChanged(byte[] data);
}
