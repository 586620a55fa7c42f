/*
 * Mutable holder of a scale's version values; both strings start empty rather than null, so they
 * can be read safely before anything sets them.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

/**
 * 体脂秤版本信息：版本类型、固件版本号与SN
 */
public class DeviceVersion {
    private int version;
    private String softVersion = "";
    private String SN = "";

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }
}
