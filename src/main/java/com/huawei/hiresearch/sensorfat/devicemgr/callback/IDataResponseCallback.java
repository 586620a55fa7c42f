package com.huawei.hiresearch.sensorfat.devicemgr.callback;

/**
 * IDataResponseCallback
 *
 */
public interface IDataResponseCallback {
    /**
     * onResponse
     *
     * @param length 长度
     * @param respData 响应数据
     */
    void onResponse(int length, byte[] respData);
}
