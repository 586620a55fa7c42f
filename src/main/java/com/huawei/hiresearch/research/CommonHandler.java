/*
 * Handles scheduled tasks by asking the schedule provider for each resource a task lists,
 * identified by its resource type and id; future tasks are only logged. It uses the
 * ResearchManager returned by getInstance, so every task is sent to that one project's provider.
 */
package com.huawei.hiresearch.research;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleActivityInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.schedule.Task;
import com.huawei.hiresearch.bridge.schedule.TimeHandler;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CommonHandler implements TimeHandler {

    public static final String TAG = "CommonHandler";

    public CommonHandler() {}

    /**
     * 执行日常任务
     * @see TimeHandler#exeTask(Task)
     *
     * @param task task
     */
    @Override
    public void exeTask(Task task) {
        Logger.d(TAG, "exeTask", "exe task, task resources is" + task.getActivities());
        if(task.getActivities() != null){
            for (ScheduleActivityInfo resource : task.getActivities()) {
                // ResearchManager must be initialized (or a project added through ResearchManager2),
                // or getInstance throws IllegalStateException.
                Observable observable = ResearchManager.getInstance().getScheduleProvider()
                        .getResByTypeAndId(resource.getResourceType(),resource.getResourceId());
                // A null Observable from the provider means nothing is requested for that
                // resource; otherwise subscribing starts the request, and a failure is only
                // logged, with no retry.
                if(observable != null){
                    observable.subscribe((Consumer<HttpMessageDataResponse>) data -> data.getSuccess().booleanValue(),
                            (Consumer<Throwable>) error -> {
                    Logger.e(TAG, "exeTask", "error", error);
                    });
                }
            }
        }

    }

    @Override
    public void futureTask(Task task) {
        // Only logs; a future task causes no fetch.
        Logger.d(TAG, "futureTask", "future task, task resources is" + task.getActivities());
    }
}
