package com.huawei.hiresearch.sensorfat.devicemgr.callback;

import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.DeviceInfo;

/**
 * IBTDeviceStateCallback
 *
 */
public interface IBTDeviceStateCallback {
    /**
     * onDeviceConnectionStateChanged
     *
     * @param deviceInfo 设备信息
     * @param state      状态
     */
    void onDeviceConnectionStateChanged(DeviceInfo deviceInfo, int state);
}
