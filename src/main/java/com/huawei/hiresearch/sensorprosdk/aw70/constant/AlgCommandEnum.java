/*
 * Maps each algorithm mode to the byte the device uses for it.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.constant;

/**
 * Algorithm modes of the AW70, as the mode byte of its online data. The two modes here send short
 * packages (acceleration only); every other mode sends long packages (acceleration and gyroscope).
 */
public enum AlgCommandEnum {
    ALG_NORMAL_MODE((byte) 0x00),
    ALG_FOOT_DAILY_MODE((byte) 0x01);

    private final byte value;

    AlgCommandEnum(byte value) {
        this.value = value;
    }

    /**
     * Returns the mode byte, for example 0x01 for the foot daily mode.
     */
    public byte getValue() {
        return value;
    }
}
