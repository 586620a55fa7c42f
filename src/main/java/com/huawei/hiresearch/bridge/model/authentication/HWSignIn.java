/*
 * Request body for Huawei account sign-in: open id, access token and auth code, plus projectCode
 * from SignIn, written by Gson under the listed keys.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 华为账号登录凭据，发送到 hwAccountSignIn。
 */
public class HWSignIn extends SignIn {
    @SerializedName("hwOpenId")
    public String hwOpenId;

    @SerializedName("hwAccessToken")
    public String hwAccessToken;

    @SerializedName("hwAuthCode")
    public String hwAuthCode;

    public HWSignIn() {
    }

    /**
     * projectCode is set through SignIn. The three account values are stored as given, with no
     * checks.
     */
    public HWSignIn(String projectCode, String hwOpenId, String hwAccessToken, String hwAuthCode) {
        super(projectCode);
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }
}
