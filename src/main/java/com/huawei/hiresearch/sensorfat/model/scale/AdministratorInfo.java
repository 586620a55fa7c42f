/*
 * Holds a pair of identifier strings, mHuId and mDeviceId, each starting as an empty string rather
 * than null, and exposes them through plain getters and setters plus a quoted toString form.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class AdministratorInfo {
    private String mHuId = "";
    private String mDeviceId = "";

    public String getHuId() {
        return mHuId;
    }

    public void setHuId(String huId) {
        mHuId = huId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        return "AdministratorInfo{" +
                "mHuId='" + mHuId + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                '}';
    }
}
