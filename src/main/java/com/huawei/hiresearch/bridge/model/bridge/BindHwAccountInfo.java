/*
 * Holds three string values that Gson maps under hwOpenId, hwAccessToken and hwAuthCode. There are
 * getters but no setters, so after construction the values change only through the public fields
 * or through Gson.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class BindHwAccountInfo {
    @SerializedName("hwOpenId")
    public String hwOpenId;

    @SerializedName("hwAccessToken")
    public String hwAccessToken;

    @SerializedName("hwAuthCode")
    public String hwAuthCode;

    public BindHwAccountInfo() {
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public BindHwAccountInfo(String hwOpenId, String hwAccessToken, String hwAuthCode) {
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }
}
