package com.huawei.hiresearch.bridge.schedule;

import com.huawei.hiresearch.bridge.model.schedule.Task;

/**
 * 定时任务的处理者，由 TimeTask 回调。
 */
public interface TimeHandler {
    /**
     * 任务进入执行时间窗
     *
     * @param task task
     */
    void exeTask(Task task);

    /**
     * 任务尚未开始（启动时通知一次）
     *
     * @param task task
     */
    void futureTask(Task task);
}
