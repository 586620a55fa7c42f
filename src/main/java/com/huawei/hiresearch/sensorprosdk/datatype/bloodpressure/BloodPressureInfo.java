/*
 * Immutable reading, set once by the constructor.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure;

/**
 * One blood-pressure reading (mmHg) with the pulse (beats per minute) at timeStamp (epoch s).
 */
public class BloodPressureInfo {

    private final long timeStamp;

    private final int systolicBP;

    private final int diastolicBP;

    private final int bpm;

    /**
     * Values are stored without range checks; a diastolic value above the systolic one is kept as
     * given.
     */
    public BloodPressureInfo(long timeStamp, int systolicBP, int diastolicBP, int bpm) {
        this.timeStamp = timeStamp;
        this.systolicBP = systolicBP;
        this.diastolicBP = diastolicBP;
        this.bpm = bpm;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getSystolicBP() {
        return systolicBP;
    }

    public int getDiastolicBP() {
        return diastolicBP;
    }

    public int getBpm() {
        return bpm;
    }
}
