/*
 * The full constructor passes date up to BaseData and stores both times as given; the no-argument
 * one leaves all three at 0.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 带有起止时间（毫秒）的数据基类
 */
public class BaseDurationData extends BaseData {
    public long startTime;
    public long endTime;

    public BaseDurationData() {
    }

    public BaseDurationData(int date, long starttime, long endtime) {
        super(date);
        this.startTime = starttime;
        this.endTime = endtime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
