/*
 * Extends the date-carrying base with three device descriptors: model, name and unique code. The
 * full constructor hands the date to the superclass and stores the rest. The empty constructor
 * leaves all three strings null.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 设备基类
 */
public class BaseDeviceData extends BaseData {
    public String deviceModel;
    public String deviceName;
    public String deviceUniqueCode;

    /**
     * Parameters come in code, name, model order, the reverse of the field declarations.
     * Positional calls must follow this signature, not the field order. For example, passing ("X",
     * "N", "M") stores "X" as the unique code and "M" as the model.
     */
    public BaseDeviceData(int date, String deviceUniqueCode, String deviceName, String deviceModel) {
        super(date);
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.deviceUniqueCode = deviceUniqueCode;
    }

    public BaseDeviceData() {
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }
}
