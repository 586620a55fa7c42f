/*
 * Download step: startDownload takes the config, the DownloadInfo to fetch and a callback;
 * runOnBackaground and cancle take no arguments and return nothing.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

/**
 * 安装包下载
 */
public interface IUpdateVersionDownload {
    void startDownload(UpdateConfig config, DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback);

    void runOnBackaground();

    void cancle();
}
