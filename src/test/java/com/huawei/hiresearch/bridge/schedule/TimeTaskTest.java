/*
 * Checks TimeTask's two modes against Robolectric's shadow AlarmManager. A once task hands its
 * tasks straight to the handler and sets no alarm. A looper task first reports a task that is not
 * yet due as future and sets an alarm at its start time; when the alarm is delivered, it runs the
 * task and moves the start time on by its interval. The handler appends every call to log, so the
 * assertions check the exact order of calls. Stopping and closing the looper must leave no alarm
 * pending.
 */
package com.huawei.hiresearch.bridge.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.bridge.model.schedule.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both TimeTask instances in the test share this log, so later assertions still include
     * earlier entries such as "exe 0".
     */
    private final List<String> log = new ArrayList<>();
    private final TimeHandler handler = new TimeHandler() {
        @Override
        public void exeTask(Task task) {
            log.add("exe " + ((ScheduleTask) task).getTaskType());
        }

        @Override
        public void futureTask(Task task) {
            log.add("future " + ((ScheduleTask) task).getTaskType());
        }
    };

    /**
     * Times are epoch milliseconds. The interval is how far the start time moves after each run;
     * the once task below passes 0.
     */
    private static ScheduleTask task(String type, long start, long end, long interval) {
        ScheduleTask task = new ScheduleTask();
        task.setTaskType(type);
        task.setStartTime(start);
        task.setEndTime(end);
        task.setInterval(interval);
        return task;
    }

    @Test
    public void onceTaskRunsNowAndLooperTaskRunsWhenItsAlarmFires() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis();
        TimeTask<ScheduleTask> once = new TimeTask<>(context, "strategy-0", 6, "0");
        once.addHandler(handler);
        once.setTasks(Arrays.asList(task("0", now, now + 3_600_000L, 0)));
        once.startOnceTask();
        assertEquals(Arrays.asList("exe 0"), log);
        assertNull(alarms.peekNextScheduledAlarm());

        long day = 86_400_000L;
        ScheduleTask soon = task("1", now + 300, now + 60_000, day);
        TimeTask<ScheduleTask> looper = new TimeTask<>(context, "strategy-1", 7, "1");
        looper.addHandler(handler);
        looper.setTasks(Arrays.asList(soon));
        // The start is 300 ms ahead, so the task is not due yet: it is reported as future, and an
        // alarm is set for exactly now + 300.
        looper.startLooperTask(true);
        assertEquals(Arrays.asList("exe 0", "future 1"), log);
        assertEquals(now + 300, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Lets the clock pass the task's start time before the alarm is delivered.
        Thread.sleep(400);
        alarms.peekNextScheduledAlarm().operation.send();
        // Sending the PendingIntent only queues its delivery on Robolectric's paused main looper;
        // the task runs once idle() drains that queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("exe 0", "future 1", "exe 1"), log);
        // Worked number: the start moves from now + 300 to now + 300 + 86,400,000, and the next
        // alarm is set at that new start.
        assertEquals(now + 300 + day, soon.getStartTime());
        assertEquals(soon.getStartTime(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        looper.stopLooper();
        looper.onColse();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
