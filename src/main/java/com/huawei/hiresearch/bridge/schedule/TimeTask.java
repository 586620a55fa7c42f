/*
 * Runs timed tasks for one strategy by checking each task's start and end window against the
 * current clock and passing due tasks to every registered TimeHandler. In looper mode, an
 * AlarmManager broadcast whose action equals strategyId reaches the inner receiver, which calls
 * execute(false). execute then runs due tasks, moves their windows on, and sets the next alarm, so
 * each alarm arms the following one. The tasks list is shared state that runDueTasks changes in
 * place and scheduleNext reads. startLooperTask registers the receiver before its first run. Pair
 * onColse with stopLooper to remove both the receiver and the pending alarm.
 */
package com.huawei.hiresearch.bridge.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs the tasks of one schedule strategy. A once task ("0") runs the tasks whose window holds
 * the current time; a looper task also registers a receiver for the strategy id and sets an alarm
 * (action = strategy id, request code) for the next window start. After a run a looper task's
 * window moves on by its interval.
 */
public class TimeTask<T extends ScheduleTask> {
    public static final String TAG = "TimeTask";

    public Context mContext;

    public final String strategyId;

    public final int requestCode;

    /**
     * "0" marks a once task, which never moves a window and never sets an alarm. Any other value
     * gets looper behaviour in runDueTasks and scheduleNext.
     */
    public final String taskType;

    /**
     * Handlers are called in the order they were added, for each due task and, on start, for each
     * future task.
     */
    public final List<TimeHandler> handlers = new ArrayList<>();

    /**
     * Tasks are held by reference, and looper runs overwrite their start and end times in place.
     */
    public List<T> tasks = new ArrayList<>();

    /**
     * Non-null only while registered, so repeated startLooperTask calls register just once.
     */
    public TimeTaskReceiver receiver;

    /**
     * strategyId serves as the broadcast action, and requestCode together with that action
     * identifies the alarm's PendingIntent.
     */
    public TimeTask(Context context, String strategyId, int requestCode, String taskType) {
        this.mContext = context;
        this.strategyId = strategyId;
        this.requestCode = requestCode;
        this.taskType = taskType;
    }

    public void addHandler(TimeHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void setTasks(List<T> tasks) {
        // A null list becomes an empty one, so the loops below never need a null check. The list
        // passed in is stored as is.
        this.tasks = tasks == null ? new ArrayList<>() : tasks;
    }

    public String getTaskType() {
        return taskType;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 一次性任务：立即执行当前时间窗内的任务
     */
    public void startOnceTask() {
        // Passing true also sends futureTask notices. The alarm step is skipped here only because
        // scheduleNext returns early when taskType is "0".
        execute(true);
    }

    /**
     * 循环任务：注册广播接收器，执行一次，再设置下一次闹钟
     *
     * @param onStart 是否为启动时执行
     */
    public void startLooperTask(boolean onStart) {
        // Registering before execute ensures the receiver is listening when the alarm set by that
        // execute fires.
        if (receiver == null && mContext != null) {
            receiver = new TimeTaskReceiver();
            receiver.timeTask = this;
            // On API 33 and later a registration flag is required. RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(receiver, new IntentFilter(strategyId), Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(receiver, new IntentFilter(strategyId));
            }
        }
        execute(onStart);
    }

    /**
     * 取消闹钟
     */
    public void stopLooper() {
        if (mContext != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // Cancelling works because getPendingIntent rebuilds an intent with the same action
            // and request code as the one given to set().
            alarmManager.cancel(getPendingIntent());
        }
    }

    /**
     * 注销广播接收器
     */
    public void onColse() {
        if (receiver != null && mContext != null) {
            mContext.unregisterReceiver(receiver);
        }
        // Cleared even when there is no context, so a later startLooperTask registers a fresh
        // receiver.
        receiver = null;
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent();
        intent.setAction(strategyId);
        // Each call yields an equal PendingIntent, so a new set() replaces any earlier alarm for
        // this strategy rather than adding a second one. Newer Android versions require a
        // mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(mContext, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void runDueTasks() {
        long now = System.currentTimeMillis();
        for (T task : tasks) {
            // Both bounds are inclusive. With start=1000 and end=2000, a task runs at now=1000 and
            // at now=2000.
            if (task.getStartTime() <= now && now <= task.getEndTime()) {
                for (TimeHandler handler : handlers) {
                    try {
                        handler.exeTask(task);
                    } catch (RuntimeException ex) {
                        Log.e(TAG, "exec task " + strategyId + " error: " + ex.getMessage());
                    }
                }
                // a looper task's window moves on once it has run
                if (!"0".equals(taskType) && task.getInterval() > 0) {
                    task.setStartTime(task.getStartTime() + task.getInterval());
                    task.setEndTime(task.getEndTime() + task.getInterval());
                }
            }
            // windows missed while the app was not running are skipped
            while (!"0".equals(taskType) && task.getInterval() > 0 && task.getEndTime() < now) {
                task.setStartTime(task.getStartTime() + task.getInterval());
                task.setEndTime(task.getEndTime() + task.getInterval());
            }
        }
    }

    private void scheduleNext() {
        // Once tasks and a missing context both end the chain here.
        if ("0".equals(taskType) || mContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (T task : tasks) {
            // Only strictly future starts count, and the earliest one wins. With now=500 and
            // starts 400, 900 and 700, next=700.
            if (task.getStartTime() > now && task.getStartTime() < next) {
                next = task.getStartTime();
            }
        }
        // When no task starts in the future, no alarm is set and the looper stays idle until it is
        // started again.
        if (next != Long.MAX_VALUE) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device. Since API 19, set() may
            // deliver the alarm later than requested.
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, getPendingIntent());
        }
    }

    /**
     * exec a task
     * @param onStart onStart
     */
    public void execute(boolean onStart) {
        // Only a start-time call announces tasks that have not begun yet. A failure there is
        // logged and does not stop the due-task run.
        if (onStart) {
            try {
                // 启动时通知尚未开始的任务
                for (T task : tasks) {
                    if (task.getStartTime() > System.currentTimeMillis()) {
                        for (TimeHandler handler : handlers) {
                            handler.futureTask(task);
                        }
                    }
                }
            }
            catch (Exception ex) {
                Log.e("Log",
                        "exec task:time" + DateUtil.formatDate(new java.util.Date()) + " error: " + ex.getMessage());
            }

        }
        // Due tasks must run before scheduling, because runDueTasks moves the windows that
        // scheduleNext reads.
        runDueTasks();
        scheduleNext();
    }

    /**
     * Non-static inner class whose timeTask is set by startLooperTask before registration.
     */
    public class TimeTaskReceiver extends BroadcastReceiver {
        /**
         * TimeTask
         */
        public TimeTask timeTask;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls execute(false) with no futureTask notices. That run also sets the next alarm,
            // which keeps the loop going.
            Log.d("Receiver",
                    "receiver intent,exec looper task:time："
                            + DateUtil.formatDate(new Date()));
            //执行定时事件
            timeTask.execute(false);

        }
    }
}
