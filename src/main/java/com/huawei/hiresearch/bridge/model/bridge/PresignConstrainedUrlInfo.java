/*
 * Mutable Gson holder for a single url string, read from the JSON key url.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 文章图片的预签名下载地址
 */
public class PresignConstrainedUrlInfo {
    @SerializedName("url")
    public String url;

    public PresignConstrainedUrlInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
