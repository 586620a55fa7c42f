/*
 * Gson body carrying the mobile number that a verification code is sent to, under the key mobile.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信验证码的手机号
 */
public class MobileInfo {
    @SerializedName("mobile")
    public String mobile;

    public MobileInfo() {
    }

    public MobileInfo(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
