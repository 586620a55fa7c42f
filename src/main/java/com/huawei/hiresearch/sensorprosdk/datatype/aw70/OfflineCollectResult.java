/*
 * Mutable holder for one parsed offline reply: the segment start time, the interval between
 * records, the data type and the record list.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

import java.util.List;

/**
 * The records of one offline data reply.
 */
public class OfflineCollectResult {

    private long startTime;

    private int timeOffset;

    private int type;

    /**
     * Stays null until set; toString counts a null list as zero records.
     */
    private List<OfflineArgument> arguments;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OfflineArgument> getArguments() {
        return arguments;
    }

    public void setArguments(List<OfflineArgument> arguments) {
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        // Prints only the record count, not the records, which keeps log lines short; a null list
        // prints records=0.
        return "OfflineCollectResult{type=" + type + ", startTime=" + startTime + ", timeOffset=" + timeOffset
                + ", records=" + (arguments == null ? 0 : arguments.size()) + '}';
    }
}
