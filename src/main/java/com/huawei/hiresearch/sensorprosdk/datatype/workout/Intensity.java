/*
 * Immutable per-minute series. Entry i belongs to the minute starting at startTimeStamp + 60 * i,
 * so index 2 starts 120 seconds after the start.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.workout;

import java.util.List;

/**
 * Sport intensity per minute (0-255) from startTimeStamp (epoch seconds).
 */
public class Intensity {

    private final long startTimeStamp;

    private final List<Integer> intensity;

    public Intensity(long startTimeStamp, List<Integer> intensity) {
        this.startTimeStamp = startTimeStamp;
        this.intensity = intensity;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Integer> getIntensity() {
        return intensity;
    }
}
