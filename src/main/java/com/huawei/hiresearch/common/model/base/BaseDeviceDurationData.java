/*
 * Carries the same three device descriptors as the date-only device base. Here they sit on top of
 * a base holding a date plus start and end times. The full constructor forwards date, starttime
 * and endtime to the superclass and then stores the device strings.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 带有时间事件和设备信息的数据基类
 */
public class BaseDeviceDurationData extends BaseDurationData {

    public String deviceUniqueCode;
    public String deviceName;
    public String deviceModel;


    /**
     * Device arguments arrive as code, name, model and are assigned to their matching fields. The
     * assignment order differs, but each value still lands in its own field.
     */
    public BaseDeviceDurationData(int date, long starttime, long endtime, String deviceUniqueCode, String deviceName,
        String deviceModel) {
        super(date, starttime, endtime);
        this.deviceUniqueCode = deviceUniqueCode;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
    }

    public BaseDeviceDurationData() {
    }

    public String getDeviceModel() {return deviceModel;}

    public String getDeviceName() {return deviceName;}

    public String getDeviceUniqueCode() {return deviceUniqueCode;}

    public void setDeviceModel(String deviceModel) {this.deviceModel = deviceModel;}

    public void setDeviceName(String deviceName) {this.deviceName = deviceName;}

    public void setDeviceUniqueCode(String deviceUniqueCode) {this.deviceUniqueCode = deviceUniqueCode;}
}
