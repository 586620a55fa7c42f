/*
 * Latest-version reply mapped by both fastjson and Gson, whose annotations keep each JSON key
 * equal to the field name; Serializable so it can travel inside DownloadInfo.
 */
package com.huawei.hiresearch.update.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端返回的最新版本信息
 */
public class VersionInfo implements Serializable {
    @JSONField(name = "latestVersion")
    @SerializedName("latestVersion")
    public String latestVersion;

    @JSONField(name = "downloadUrl")
    @SerializedName("downloadUrl")
    public String downloadUrl;

    @JSONField(name = "description")
    @SerializedName("description")
    public String description;

    /** 安装包大小（字节） */
    @JSONField(name = "size")
    @SerializedName("size")
    public long size;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * DownloadInfo.getSize uses this value only when it is above 0, so a reply without a size key
     * leaves the DownloadInfo's own size in force.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
