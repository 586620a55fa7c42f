/*
 * Request body carrying a single device token string, with a no-arg constructor and accessors.
 */
package com.huawei.hiresearch.bridge.model.device;

public class DeviceTokenInfoReq {
    public String deviceToken;

    public DeviceTokenInfoReq() {
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
