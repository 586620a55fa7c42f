/*
 * Carries a list of schedule strategies together with a separate total count, mapped to the JSON
 * keys "scheduleStrategyList" and "total" for both Gson and fastjson, and marked Serializable.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleStrategyInfos implements Serializable {
    @SerializedName("scheduleStrategyList")
    @JSONField(name = "scheduleStrategyList")
    public List<ScheduleStrategyInfo> scheduleStrategyList = new ArrayList<>();
    @SerializedName("total")
    @JSONField(name = "total")
    public int total;

    public List<ScheduleStrategyInfo> getScheduleStrategyList() {
        return scheduleStrategyList;
    }

    public int getTotal() {
        return total;
    }

    public void setScheduleStrategyList(List<ScheduleStrategyInfo> scheduleStrategyList) {
        this.scheduleStrategyList = scheduleStrategyList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
