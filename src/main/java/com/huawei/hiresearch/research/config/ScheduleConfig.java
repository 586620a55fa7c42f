/*
 * Holds a project code and a TimeHandler as a plain mutable pair. You can fill it through the
 * two-argument constructor, or through the no-argument constructor followed by the setters. Both
 * fields are also public, so they can be changed directly.
 */
package com.huawei.hiresearch.research.config;

import com.huawei.hiresearch.bridge.schedule.TimeHandler;

/**
 * 计划表配置类。
 */
public class ScheduleConfig {
    /**
     * 项目编号
     */
    public String projectCode;
    /**
     * 日期相关配置类
     */
    public TimeHandler timeHandler;

    public ScheduleConfig() { }

    public String getProjectCode() {
        return projectCode;
    }

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setTimeHandler(TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
    }

    public ScheduleConfig(String projectCode, TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
        this.projectCode = projectCode;
    }

}
