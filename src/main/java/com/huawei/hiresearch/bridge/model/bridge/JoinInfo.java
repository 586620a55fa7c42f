/*
 * Wraps a single string, healthCode, which Gson reads and writes under the same key, with a plain
 * getter, setter and constructor.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究结果信息
 */
public class JoinInfo {

    @SerializedName("healthCode")
    public String healthCode;

    public JoinInfo() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public JoinInfo(String healthCode) {
        this.healthCode = healthCode;
    }
}
