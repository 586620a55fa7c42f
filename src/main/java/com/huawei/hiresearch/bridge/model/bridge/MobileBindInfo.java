/*
 * Pairs a mobile value with a verificationCode, both mapped by Gson to keys of the same names. The
 * two-argument constructor takes mobile first, and the no-argument constructor leaves both null
 * for setters or Gson to fill.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class MobileBindInfo {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verificationCode")
    public String verificationCode;

    public MobileBindInfo() {
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public MobileBindInfo(String mobile, String verificationCode) {
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }
}
