/*
 * Mutable description of one schedule strategy, mapped under the same names for Gson and fastjson
 * and Serializable. Each field has a plain getter and setter. None of them checks its value, and
 * nothing here parses the time or duration strings.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一条调度策略。scheduleType "0" 为一次性任务，其余为循环任务；times 为每天的开始时刻 "HH:mm"，
 * expires 与 interval 为 "12H"、"3D"、"1M" 形式的时长。
 */
public class ScheduleStrategyInfo implements Serializable {
    @SerializedName("strategyId")
    @JSONField(name = "strategyId")
    public String strategyId;

    /**
     * Primitive int, so it reads 0 when the JSON leaves it out.
     */
    @SerializedName("requestCode")
    @JSONField(name = "requestCode")
    public int requestCode;

    /**
     * Kept as a String, so compare it with "0" as text, not as a number. "0" marks a one-time task
     * and any other value a recurring one.
     */
    @SerializedName("scheduleType")
    @JSONField(name = "scheduleType")
    public String scheduleType;

    @SerializedName("activities")
    @JSONField(name = "activities")
    public List<ScheduleActivityInfo> activities;

    /**
     * Each entry is one start time of day, such as "08:30"; the list may hold several.
     */
    @SerializedName("times")
    @JSONField(name = "times")
    public List<String> times;

    /**
     * Kept as the raw duration string, for example "3D". Neither this field nor interval is
     * converted here.
     */
    @SerializedName("expires")
    @JSONField(name = "expires")
    public String expires;

    @SerializedName("interval")
    @JSONField(name = "interval")
    public String interval;

    public ScheduleStrategyInfo() {
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public List<ScheduleActivityInfo> getActivities() {
        return activities;
    }

    public List<String> getTimes() {
        return times;
    }

    public String getExpires() {
        return expires;
    }

    public String getInterval() {
        return interval;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setActivities(List<ScheduleActivityInfo> activities) {
        this.activities = activities;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
