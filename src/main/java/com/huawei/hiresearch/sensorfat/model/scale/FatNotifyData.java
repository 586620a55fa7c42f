/*
 * Immutable notification from the scale; the notify type tells which of the other two fields
 * carries the payload.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

/**
 * 体脂秤主动上报的数据：设备状态通知(2009)或测量完成通知(3003)
 */
public class FatNotifyData {
    /**
     * 上报通道的特征id，2009 或 3003
     */
    private int notifyType;

    /**
     * 2009 上报的设备状态
     */
    private int deviceState;

    /**
     * 3003 上报的测量数据，数据不足时为null
     */
    private FatMeasureData measureData;

    /**
     * Values are stored as given, and measureData may be null, so readers check it before use.
     */
    public FatNotifyData(int notifyType, int deviceState, FatMeasureData measureData) {
        this.notifyType = notifyType;
        this.deviceState = deviceState;
        this.measureData = measureData;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public FatMeasureData getMeasureData() {
        return measureData;
    }
}
