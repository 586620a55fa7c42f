/*
 * Immutable wear state with its start time, set once by the constructor.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.wearable;

/**
 * Wear state from timeStamp (epoch seconds): 1 worn, 0 taken off.
 */
public class WearStatus {

    private final long timeStamp;

    private final int state;

    public WearStatus(long timeStamp, int state) {
        this.timeStamp = timeStamp;
        this.state = state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getState() {
        return state;
    }
}
