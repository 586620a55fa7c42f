/*
 * Parcelable record of a device's name, identifier, connection state, software version and SN, so
 * it can pass between Android components. The parcel constructor and writeToParcel must handle the
 * fields in the same order and with the same types, since a parcel carries no field names.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.datatype.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备中心业务类：设备基本信息
 *
 **/
public class DeviceInfo implements Parcelable {
    private static final String TAG = "DeviceInfo";

    private String deviceName ;
    private String deviceIdentify;
    private int deviceConnectState;
    private String deviceSoftVersion;
    private String SN;

    /**
     * Starts every string empty and the state at 0, so getters return non-null values until a
     * setter is given null.
     */
    public DeviceInfo() {
        this.deviceName = "";
        this.deviceIdentify = "";
        this.deviceConnectState = 0;
        this.deviceSoftVersion = "";
        this.SN = "";
    }

    /**
     * Reads string, string, int, string, string; a new field must go in at the same position here
     * and in writeToParcel, or every later field shifts.
     */
    protected DeviceInfo(Parcel in) {
        this.deviceName = in.readString();
        this.deviceIdentify = in.readString();
        this.deviceConnectState = in.readInt();
        this.deviceSoftVersion = in.readString();
        this.SN = in.readString();
    }

    /**
     * Android finds this public static field by name when unparceling; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public String getDeviceSoftVersion() {
        return deviceSoftVersion;
    }

    public void setDeviceSoftVersion(String deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    @Override
    public String toString() {
        return "DeviceInfo{"
                + "deviceName='"
                + deviceName
                + '\''
                + ", deviceIdentify='"
                + deviceIdentify
                + '\''
                + ", deviceConnectState="
                + deviceConnectState
                + ", deviceSoftVersion='"
                + deviceSoftVersion
                + '\''
                + ", SN='"
                + SN
                + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

            // writeString accepts null and the parcel constructor reads it back as null, so a null
            // set through a setter survives a round trip.
            out.writeString(deviceName);
            out.writeString(deviceIdentify);
            out.writeInt(deviceConnectState);
            out.writeString(deviceSoftVersion);
            out.writeString(SN);

    }
}
