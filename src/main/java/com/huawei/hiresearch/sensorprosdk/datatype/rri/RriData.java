/*
 * Immutable pair of an interval length and its quality index, set once by the constructor.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.rri;

/**
 * One R-R interval in milliseconds with its signal quality index.
 */
public class RriData {

    private final int rriValue;

    private final int sqiValue;

    public RriData(int rriValue, int sqiValue) {
        this.rriValue = rriValue;
        this.sqiValue = sqiValue;
    }

    public int getRriValue() {
        return rriValue;
    }

    public int getSqiValue() {
        return sqiValue;
    }
}
