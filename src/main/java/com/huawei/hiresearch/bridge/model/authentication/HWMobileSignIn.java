/*
 * Request body for sign-in that uses a mobile number and verification code together with a Huawei
 * account open id and access token. Gson writes each field under its SerializedName key, next to
 * projectCode inherited from SignIn.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 手机号、验证码加华为账号登录凭据，发送到 mobileSignInWithHwAccount。
 * 与 MobileSignIn、HWSignIn 是兄弟类，不互相继承。
 */
public class HWMobileSignIn extends SignIn {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verificationCode")
    public String verificationCode;

    @SerializedName("hwOpenId")
    public String hwOpenId;

    @SerializedName("hwAccessToken")
    public String hwAccessToken;

    /**
     * Leaves every field null, projectCode included.
     */
    public HWMobileSignIn() {
    }

    /**
     * projectCode goes to SignIn. The other four values are stored as given, without any check.
     */
    public HWMobileSignIn(String projectCode, String mobile, String verificationCode, String hwOpenId,
        String hwAccessToken) {
        super(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }
}
