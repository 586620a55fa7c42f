/*
 * Immutable pairing of the version to download with its cache directory and a fallback size;
 * getSize prefers a positive size held by the VersionInfo.
 */
package com.huawei.hiresearch.update.model.bean;

import java.io.Serializable;

/**
 * 待下载版本：版本信息与下载目录
 */
public class DownloadInfo implements Serializable {
    public final VersionInfo versionInfo;

    public final String cacheDir;

    public final long size;

    public DownloadInfo(VersionInfo versionInfo, String cacheDir, long size) {
        this.versionInfo = versionInfo;
        this.cacheDir = cacheDir;
        this.size = size;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * The download stores the size it received on the VersionInfo, so that value wins over the
     * size given when this object was made.
     */
    public long getSize() {
        // With 2048 passed as size, a VersionInfo holding 0, or a null VersionInfo, yields 2048,
        // while one holding 4096 yields 4096.
        return versionInfo != null && versionInfo.getSize() > 0 ? versionInfo.getSize() : size;
    }
}
