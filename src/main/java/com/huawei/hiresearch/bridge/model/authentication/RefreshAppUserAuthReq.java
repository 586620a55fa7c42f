/*
 * Mutable Gson body that carries the refresh token. No constructor sets the token, so it stays
 * null until setRefreshToken is called.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 刷新 session 的请求体
 */
public class RefreshAppUserAuthReq {
    @SerializedName("refreshToken")
    public String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
