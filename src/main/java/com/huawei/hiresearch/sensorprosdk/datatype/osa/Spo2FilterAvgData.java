/*
 * Immutable averaged value over a window that ends spo2DataLen seconds after startTimeStamp; a
 * length of 60 from start T covers T to T + 60.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.osa;

/**
 * Filtered blood-oxygen average (percent) over spo2DataLen seconds from startTimeStamp (epoch s).
 */
public class Spo2FilterAvgData {

    private final long startTimeStamp;

    private final int spo2DataLen;

    private final int spo2AVGViewData;

    public Spo2FilterAvgData(long startTimeStamp, int spo2DataLen, int spo2AVGViewData) {
        this.startTimeStamp = startTimeStamp;
        this.spo2DataLen = spo2DataLen;
        this.spo2AVGViewData = spo2AVGViewData;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public int getSpo2AVGViewData() {
        return spo2AVGViewData;
    }
}
