package com.huawei.hiresearch.sensorfat.service.callbacks;

/**
 * 公用返回接口
 *
 */
public interface IBaseResponseCallback<T> {
    /**
     * 接口返回的结构回调
     *
     * @param errorCode 错误码
     * @param resultData 结果数据
     */
    void onResponse(int errorCode, T resultData);
}
