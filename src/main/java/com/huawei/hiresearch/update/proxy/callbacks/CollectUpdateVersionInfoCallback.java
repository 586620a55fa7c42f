/*
 * Result callback for version collection: onComplete receives the whole response envelope, onError
 * any Throwable.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

import com.huawei.hiresearch.update.model.response.VersionInfoResp;

/**
 * 最新版本信息采集回调
 */
public interface CollectUpdateVersionInfoCallback {
    void onComplete(VersionInfoResp versionInfoResp);

    void onError(Throwable e);
}
