package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;

/**
 * 最新版本信息采集
 */
public interface IUpdateVersionCollect {
    /**
     * @param currentVersion 当前版本号
     * @param callback       回调
     */
    void getLatestVersionInfo(String currentVersion, CollectUpdateVersionInfoCallback callback);
}
