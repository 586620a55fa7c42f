/*
 * Plain holder for the connected scale's address, version, name, serial number and type. Every
 * field starts null or 0, and only the setters fill it.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

/**
 * 当前连接体脂秤的版本信息
 */
public class FatDeviceVersionInfo {
    /**
     * Stored as given; no format is checked here.
     */
    private String deviceMac;
    private String deviceVersion;
    private String deviceName;
    private String deviceSN;
    /**
     * 0 until set.
     */
    private int deviceItemType;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getDeviceItemType() {
        return deviceItemType;
    }

    public void setDeviceItemType(int deviceItemType) {
        this.deviceItemType = deviceItemType;
    }
}
