/*
 * Bonding details set by the constructor; the fields are package-private with no accessors, so
 * only code in the model package can read them.
 */
package com.huawei.hiresearch.sensorprosdk.update.model;

public class BondInfo {
    int bindOs;
    String serialNumber;
    String appId;
    String hostMac;
    String mac;

    public BondInfo(int bindOs, String serialNumber, String appId, String hostMac, String mac) {
        this.bindOs = bindOs;
        this.serialNumber = serialNumber;
        this.appId = appId;
        this.hostMac = hostMac;
        this.mac = mac;
    }
}
