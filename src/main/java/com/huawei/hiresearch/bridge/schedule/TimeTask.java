package com.huawei.hiresearch.bridge.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.Date;

public class TimeTask<T extends ScheduleTask> {

    /**
     * exec a task
     * @param onStart onStart
     */
    public void execute(boolean onStart) {
        if (onStart) {
            try {
            }
            catch (Exception ex) {
                Log.e("Log",
                        "exec task:time" + DateUtil.formatDate(new java.util.Date()) + " error: " + ex.getMessage());
            }

        }

    }

    /**
     * Inner class, so each receiver belongs to a TimeTask instance. timeTask must be assigned
     * before a broadcast arrives, because onReceive calls it without a null check.
     */
    public class TimeTaskReceiver extends BroadcastReceiver {
        /**
         * TimeTask
         */
        public TimeTask timeTask;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast-driven runs pass onStart false, which keeps them apart from start-up runs.
            Log.d("Receiver",
                    "receiver intent,exec looper task:time："
                            + DateUtil.formatDate(new Date()));
            //执行定时事件
            timeTask.execute(false);

        }
    }
}
