/*
 * Extends JoinReq with one extra Gson field, hwOpenId, and inherits everything else. The
 * single-argument constructor sets only hwOpenId.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究
 */

public class HWJoinInfo extends JoinReq {
    @SerializedName("hwOpenId")
    public String hwOpenId;

    public HWJoinInfo() {
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }
}
