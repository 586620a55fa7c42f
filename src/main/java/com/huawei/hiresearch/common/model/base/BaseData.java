/*
 * Adds a day stamp to SensorData; the no-argument constructor leaves date at 0.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 按天记录的数据基类，date 形如 yyyyMMdd（20240131）
 */
public class BaseData extends SensorData {
    public int date;

    public BaseData() {
    }

    public BaseData(int date) {
        this.date = date;
    }

    public int getDate() {
        return date;
    }
}
