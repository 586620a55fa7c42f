/*
 * Names the two body-fat device versions and maps each to a fixed integer code, 1 or 2.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public enum FatDeviceVersion {
    //单频体脂版本
    SINGLE_FREQUENCY(1),
    //多频体脂版本
    MULTI_FREQUENCY(2);

    private final int value;

    FatDeviceVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
