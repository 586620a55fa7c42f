/*
 * Carries the activities a TimeHandler receives; setActivities stores the given list itself, so
 * later changes to that list show through getActivities.
 */
package com.huawei.hiresearch.bridge.model.schedule;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleActivityInfo;

import java.util.List;

/**
 * 交给 TimeHandler 执行的任务：一组需要处理的活动。
 */
public class Task {
    public List<ScheduleActivityInfo> activities;

    public List<ScheduleActivityInfo> getActivities() {
        return activities;
    }

    public void setActivities(List<ScheduleActivityInfo> activities) {
        this.activities = activities;
    }
}
