/*
 * Maps each event kind to an integer code; BATTERY is the only constant, with code 0.
 */
package com.huawei.hiresearch.sensorprosdk.update.task;

public enum EventEnum {
    /**
     * 表示蓝牙升级时的电池事件
     */
    BATTERY(0);

    private int value;

    EventEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
