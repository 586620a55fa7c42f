/*
 * Request body for sign-in with a mobile number and SMS verification code, plus projectCode from
 * SignIn.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 手机号加短信验证码登录凭据，发送到 mobileSignIn。
 */
public class MobileSignIn extends SignIn {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verificationCode")
    public String verificationCode;

    public MobileSignIn() {
    }

    /**
     * projectCode is passed to SignIn. The mobile number and code are stored unchecked.
     */
    public MobileSignIn(String projectCode, String mobile, String verificationCode) {
        super(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
