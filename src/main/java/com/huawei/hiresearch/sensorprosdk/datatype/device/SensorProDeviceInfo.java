/*
 * Mutable device record filled through setters. Its fields change while it sits in a map, which
 * works only because equals and hashCode are not overridden and hashing is by identity. Two
 * records with the same address are therefore different keys.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.device;

/**
 * A connected or connecting device as the providers report it. Device services keep one instance
 * per device and update it in place, so it keeps identity equality (it is used as a map key).
 */
public class SensorProDeviceInfo {

    /**
     * Bluetooth address of the device.
     */
    private String deviceIdentify;

    /**
     * Advertised name, null until set.
     */
    private String deviceName;

    /**
     * 1 connecting, 2 connected, 3 disconnected, 4 connect failed.
     */
    private int deviceConnectState;

    /**
     * Device type of the support catalogue (4 AW70, 6 band, 100-108 scales).
     */
    private int deviceItemType;

    /**
     * Version text; toString leaves it out.
     */
    private String version;

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 0 until set, which is none of the four listed states.
     */
    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public int getDeviceItemType() {
        return deviceItemType;
    }

    public void setDeviceItemType(int deviceItemType) {
        this.deviceItemType = deviceItemType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the address, name, state and type; the version is not included.
        return "SensorProDeviceInfo{" + "deviceIdentify='" + deviceIdentify + '\'' + ", deviceName='" + deviceName
                + '\'' + ", deviceConnectState=" + deviceConnectState + ", deviceItemType=" + deviceItemType + '}';
    }
}
