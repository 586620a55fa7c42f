/*
 * Adds a task type, a start and end time window and a repeat interval to the activity list
 * inherited from Task, all as public fields with plain accessors.
 */
package com.huawei.hiresearch.bridge.model.schedule;

/**
 * 定时任务：在 [startTime, endTime] 时间窗内执行，循环任务每次执行后时间窗后移 interval 毫秒。
 */
public class ScheduleTask extends Task {
    public String taskType;
    public long startTime;
    public long endTime;
    /**
     * These fields are plain storage; moving the window by interval after a run is left to the
     * code that executes the task.
     */
    public long interval;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
