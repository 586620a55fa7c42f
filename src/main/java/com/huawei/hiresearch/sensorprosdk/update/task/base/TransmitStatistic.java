/*
 * Immutable sample. A rate is count divided by the time elapsed since the previous sample; for
 * example, 4096 bytes over 2000 ms is 2048 bytes per second.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.base;

/**
 * Bytes sent at a time (elapsed-realtime milliseconds), a sample of the transmit rate.
 */
public class TransmitStatistic {

    private final long time;

    private final int count;

    public TransmitStatistic(long time, int count) {
        this.time = time;
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
