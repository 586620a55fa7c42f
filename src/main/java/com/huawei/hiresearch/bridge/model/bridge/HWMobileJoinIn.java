/*
 * Extends JoinReq with three Gson-mapped strings, mobile, hwOpenId and verificationCode, each with
 * a getter and setter. The three-argument constructor assigns them in that order; since all three
 * are strings, swapped arguments at a call site compile and store values under the wrong keys.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究
 */

public class HWMobileJoinIn extends JoinReq{

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("hwOpenId")
    public String hwOpenId;

    @SerializedName("verificationCode")
    public String verificationCode;

    public HWMobileJoinIn() {
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public HWMobileJoinIn(String mobile, String hwOpenId, String verificationCode) {
        this.mobile = mobile;
        this.hwOpenId = hwOpenId;
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
