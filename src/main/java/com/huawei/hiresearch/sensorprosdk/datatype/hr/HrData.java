/*
 * Immutable pair of a timestamp and a heart-rate value, both set once by the constructor.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.hr;

/**
 * Heart rate (beats per minute) at dataStamp (epoch seconds).
 */
public class HrData {

    private final long dataStamp;

    private final int hrValue;

    public HrData(long dataStamp, int hrValue) {
        this.dataStamp = dataStamp;
        this.hrValue = hrValue;
    }

    public long getDataStamp() {
        return dataStamp;
    }

    public int getHrValue() {
        return hrValue;
    }
}
