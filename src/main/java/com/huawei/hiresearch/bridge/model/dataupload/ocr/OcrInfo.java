/*
 * Carries the OCR service's endpoint, region, token, key pair and expiry, mapped by Gson from JSON
 * keys that match the field names.
 */
package com.huawei.hiresearch.bridge.model.dataupload.ocr;

import com.google.gson.annotations.SerializedName;

public class OcrInfo {
    @SerializedName("endpoint")
    public String endpoint;
    @SerializedName("token")
    public String token;
    @SerializedName("ak")
    public String ak;
    @SerializedName("sk")
    public String sk;
    @SerializedName("region")
    public String region;

    /**
     * A primitive `long`, so it reads 0 when never set rather than null, and callers cannot tell a
     * missing expiry from a zero one.
     */
    @SerializedName("expiredAt")
    public long expiredAt;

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

    public String getRegion() {
        return region;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
