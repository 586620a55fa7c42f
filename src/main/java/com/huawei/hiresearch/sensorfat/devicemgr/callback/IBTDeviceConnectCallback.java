package com.huawei.hiresearch.sensorfat.devicemgr.callback;

/**
 * IBTDeviceConnectCallback 设备连接
 *
 */
public interface IBTDeviceConnectCallback {
    /**
     * onConnectAccess 设备连接时间
     *
     * @param errCode    错误码
     * @param errMessage 错误消息
     */
    void onConnectAccess(int errCode, String errMessage);
}
