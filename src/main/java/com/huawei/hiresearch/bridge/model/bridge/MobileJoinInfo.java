/*
 * Join request carrying a mobile number and verification code, written by Gson under the keys
 * mobile and verificationCode.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 通过手机号和验证码加入研究
 */
public class MobileJoinInfo extends JoinReq {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verificationCode")
    public String verificationCode;

    public MobileJoinInfo() {
    }

    /**
     * Stores both values as given; nothing here checks their format.
     */
    public MobileJoinInfo(String mobile, String verificationCode) {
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
