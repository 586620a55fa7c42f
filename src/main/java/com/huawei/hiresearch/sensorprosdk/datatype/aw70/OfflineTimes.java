/*
 * Segment head whose type and interval are fixed at construction, while the start time can change
 * afterwards.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

/**
 * Head of an offline segment: data type, seconds between records and start time of the next
 * record.
 */
public class OfflineTimes {

    private long startTime;

    private final short timeOffset;

    private final short type;

    /**
     * startTime arrives as an int and widens to long; the two shorts widen to int in their
     * getters.
     */
    public OfflineTimes(int startTime, short timeOffset, short type) {
        this.startTime = startTime;
        this.timeOffset = timeOffset;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Only the start time can be replaced after construction.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
