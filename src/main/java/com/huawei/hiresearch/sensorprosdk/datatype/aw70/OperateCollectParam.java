/*
 * Bundles the settings for one collection operation: operation type, collection type, upload type
 * and the target device. It only stores and returns these values, and toString prints them for
 * logs.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;

public class OperateCollectParam {

    //操作采集类型：1运动类型采集 2监护采集 3通用采集
    private int operateType;

    //采集类型: 数据类型为加速度 & 陀螺仪点采 (0)，按序点采 (1)，速度点采 (2)，定距点采 (3)，定时 (4)，
    //数据类型为ppg atl qs 采集，则由采集端进行定义，必须填（0x09，0x0A）
    private int collectType;

    //上传类型：上传到数据中心 1、上传到第三方 2、本地调试 3、所有 4
    private int uploadType;

    private SensorProDeviceInfo deviceInfo;

    public OperateCollectParam() {
    }

    /**
     * Stores the three codes without checking them against the listed ranges. The device info
     * reference is kept as passed, so later changes to that object show through here.
     */
    public OperateCollectParam(int operateType, int collectType, int uploadType, SensorProDeviceInfo deviceInfo) {
        this.operateType = operateType;
        this.collectType = collectType;
        this.uploadType = uploadType;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Prints the device through its own toString, or "null" when none is set.
     */
    @Override
    public String toString() {
        return "OperateCollectParam{" +
            "operateType=" + operateType +
            ", collectType=" + collectType +
            ", uploadType=" + uploadType +
            ", deviceInfo=" + deviceInfo +
            '}';
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public SensorProDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(SensorProDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
