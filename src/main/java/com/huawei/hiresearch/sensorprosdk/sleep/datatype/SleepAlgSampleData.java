/*
 * Immutable value of one stage segment. Because endTime is exclusive, the length in seconds is
 * endTime - startTime; for example, 1700000000 to 1700001800 gives 1800 s, which is 30 minutes.
 */
package com.huawei.hiresearch.sensorprosdk.sleep.datatype;

/**
 * A segment [startTime, endTime) in epoch seconds of one sleep stage: 1 awake in bed, 2 light,
 * 3 deep, 4 REM.
 */
public class SleepAlgSampleData {

    private final long startTime;

    private final long endTime;

    private final int status;

    public SleepAlgSampleData(long startTime, long endTime, int status) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
