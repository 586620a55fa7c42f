/*
 * Prompt step: show receives the config, the DownloadInfo to present and an IUpdateProxy, and
 * returns nothing, so any follow-up must go through those arguments.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.IUpdateProxy;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;

/**
 * 新版本提示界面
 */
public interface IUpdateVersionShow {
    void show(UpdateConfig updateConfig, DownloadInfo downloadInfo, IUpdateProxy proxy);
}
