/*
 * Reports progress for one item, identified by id, as a current value out of a maximum.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * progress status for binary
 *
 */
public class BinaryProgressStatus {
    public String id;
    public int currentValue;
    public int maxValue;

    public int getCurrentValue() {
        return currentValue;
    }

    public String getId() {
        return id;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Values are stored as given, with no check that currentValue lies between 0 and maxValue. For
     * example, 3 of 12 is a quarter, but a caller computing a fraction must handle a maxValue of
     * 0.
     */
    public BinaryProgressStatus(String id, int currentValue, int maxValue) {
        this.id = id;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    public BinaryProgressStatus() {
    }
}
