/*
 * Describes where a report is stored and how to reach that storage. It holds the endpoint, bucket,
 * object key and report URL, plus a token, key pair and expiry. Gson maps each field from the JSON
 * key named in its annotation.
 */
package com.huawei.hiresearch.bridge.model.dataupload.ocr;

import com.google.gson.annotations.SerializedName;

public class StorageInfo {

    @SerializedName("endpoint")
    public String endpoint;
    @SerializedName("token")
    public String token;
    @SerializedName("ak")
    public String ak;
    @SerializedName("sk")
    public String sk;
    @SerializedName("bucketName")
    public String bucketName;
    /**
     * Holds 0 when unset, because a primitive `long` has no null.
     */
    @SerializedName("expiredAt")
    public long expiredAt;
    /**
     * The object key and the bucket name together locate the stored report.
     */
    @SerializedName("objectKey")
    public String objectKey;
    @SerializedName("reportUrl")
    public String reportUrl;

    public String getEndpoint() {
        return endpoint;
    }

    public String getToken() {
        return token;
    }

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
