/*
 * Mutable outcome of a version check: whether a newer version exists and the DownloadInfo to act
 * on, false and null until set.
 */
package com.huawei.hiresearch.update.model.bean;

/**
 * 版本检测结果
 */
public class UpdateVersionCheckResult {
    public boolean hasUpdate;

    public DownloadInfo downloadInfo;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
