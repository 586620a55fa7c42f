/*
 * Immutable pair of a remaining byte count and a start address, set once by the constructor.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.aw70;

/**
 * Where the next offline data lies: the bytes still to read and their start address (8 hex
 * characters).
 */
public class OfflineAddress {

    private final int length;

    private final String address;

    public OfflineAddress(int length, String address) {
        this.length = length;
        this.address = address;
    }

    public int getLength() {
        return length;
    }

    public String getAddress() {
        return address;
    }
}
