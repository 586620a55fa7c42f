/*
 * Gson body that pairs a mobile number with the SMS code to check, under the keys mobile and
 * verificationCode.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * 待校验的手机号和短信验证码
 */
public class VerificationCodeInfo {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verificationCode")
    public String verificationCode;

    public VerificationCodeInfo() {
    }

    /**
     * Stores both values as given; the class does no checking.
     */
    public VerificationCodeInfo(String mobile, String verificationCode) {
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
