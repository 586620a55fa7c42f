/*
 * Download callback reporting start, progress as bytes done out of total, the finished file, or a
 * failure.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

import java.io.File;

/**
 * 安装包下载回调
 */
public interface DownloadUpdateVersionCallback {
    void onStart();

    void onProgress(long progress, long total);

    /**
     * 下载完成
     *
     * @param file 安装包文件
     * @return false 表示不再继续后续的提示与安装
     */
    boolean onCompleted(File file);

    void onError(Throwable t);
}
