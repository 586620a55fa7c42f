/*
 * Tests that a study's schedule strategies, served by the loopback research server in
 * StudyFixture, become tasks that ScheduleManager2 hands to a TimeHandler and arms through
 * AlarmManager. Each test adds a questionnaire and a strategy on the server and registers the
 * project with ScheduleManager2. It then polls ScheduleManager.schedules, the handler and
 * Robolectric's alarm shadow. setUp signs in and joins before ScheduleManager2.init. tearDown
 * closes the manager and empties the static schedules map, so no task carries over into the next
 * test.
 */
package com.huawei.hiresearch.research;

import static com.huawei.hiresearch.research.StudyFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.bridge.model.schedule.Task;
import com.huawei.hiresearch.bridge.schedule.TimeHandler;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Schedule strategies of a study become timed tasks raised through AlarmManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleJobTest {
    /**
     * Milliseconds in an hour: 60 * 60 = 3600 as an int, and the long 1000L turns the product into
     * 3,600,000 as a long.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private StudyFixture fixture;
    /**
     * Shadow of the app's AlarmManager, through which the test reads and fires the alarms the
     * scheduler sets.
     */
    private ShadowAlarmManager alarms;

    /** Records what its TimeTask hands it. */
    static class Recorder implements TimeHandler {
        /**
         * Thread-safe lists, because the scheduler adds to them while the test polls them through
         * await.
         */
        final List<Task> executed = new CopyOnWriteArrayList<>();
        final List<Task> future = new CopyOnWriteArrayList<>();

        /**
         * Receives a task whose window has come; the first test expects it only after the alarm
         * fires.
         */
        @Override
        public void exeTask(Task task) {
            executed.add(task);
        }

        /**
         * Receives a task whose start still lies ahead; the first test expects it here right after
         * the project is added.
         */
        @Override
        public void futureTask(Task task) {
            future.add(task);
        }
    }

    @Before
    public void setUp() throws Exception {
        fixture = new StudyFixture("study-schedule");
        fixture.participant();
        alarms = shadowOf(fixture.app.getSystemService(AlarmManager.class));
        // Initialised after the fixture has reset ScheduleManager2.instance and registered the
        // project with the bridge and research managers.
        ScheduleManager2.init(fixture.app);
    }

    @After
    public void tearDown() {
        // The schedules map is static and outlives the manager, so it is cleared separately;
        // otherwise the next test's containsKey wait could pass on a stale entry.
        ScheduleManager.getInstance().close();
        ScheduleManager.schedules.clear();
        fixture.close();
    }

    private String questionnaire() {
        // Adds a one-question questionnaire to the project on the server and returns the id the
        // server assigned, read from the returned JSON.
        return fixture.study.addQuestionnaire(fixture.projectCode, "每日问卷", 1, "今天睡得好吗").get("id").getAsString();
    }

    @Test
    public void aDailyTaskIsRaisedByItsAlarmAtItsTime() throws Exception {
        String questionnaireId = questionnaire();
        Calendar inTwoMinutes = Calendar.getInstance();
        inTwoMinutes.add(Calendar.MINUTE, 2);
        // The time is formatted as HH:mm two minutes ahead, e.g. 09:58 gives "10:00". The task
        // therefore starts in the future and is reported through futureTask rather than run.
        String time = String.format(Locale.ROOT, "%02d:%02d", inTwoMinutes.get(Calendar.HOUR_OF_DAY),
            inTwoMinutes.get(Calendar.MINUTE));
        // A strategy named "daily" with the single start time, expiry "3H" and "1D", which matches
        // the 24-hour shift asserted after the run.
        fixture.study.addStrategy(fixture.projectCode, "daily", 7, "1", Collections.singletonList(time), "3H", "1D",
            "0", questionnaireId);
        Recorder recorder = new Recorder();

        ScheduleManager2.getInstance().addStudyProject(new ScheduleConfig(fixture.projectCode, recorder));
        // Schedules load asynchronously; await idles the main looper while it polls, so the posted
        // work can finish.
        await(() -> ScheduleManager.schedules.containsKey("daily"));
        ScheduleTask task = (ScheduleTask) ScheduleManager.schedules.get("daily").tasks.get(0);
        // expires "3H"; start and end each read the clock, so they may lie a few ms further apart
        assertEquals(3 * HOUR, task.getEndTime() - task.getStartTime(), 50);
        assertEquals(Collections.singletonList(task), recorder.future);
        assertTrue(recorder.executed.isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is armed for the task's own start, which is what makes firing it below start
        // the window.
        assertEquals(task.getStartTime(), alarm.triggerAtTime);

        // The clock cannot be moved under test, so the window is moved back to now, as if its time had come.
        long early = task.getStartTime() - System.currentTimeMillis();
        // Worked example: if the start is 119,980 ms ahead, both ends move back 119,980 ms. The
        // window keeps its 3-hour width and now starts at the current time.
        task.setStartTime(task.getStartTime() - early);
        task.setEndTime(task.getEndTime() - early);
        // Kept for the check after the run, since the same task object is updated in place.
        long start = task.getStartTime();
        // Firing delivers the alarm as the system would; the task reaches exeTask asynchronously,
        // hence the await.
        alarms.fireAlarm(alarm);
        await(() -> !recorder.executed.isEmpty());

        assertEquals(questionnaireId, recorder.executed.get(0).getActivities().get(0).getResourceId());
        // after its run the window moves on by the interval, and the alarm with it
        assertEquals(start + 24 * HOUR, task.getStartTime());
        // The re-armed alarm matches the moved start, so the next run fires exactly one interval
        // later.
        assertEquals(task.getStartTime(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aOnceTaskRunsAtOnceAndTheCommonHandlerFetchesItsQuestionnaire() throws Exception {
        String questionnaireId = questionnaire();
        // A strategy with no start times and an empty interval; the test expects it to run
        // straight away instead of being timed.
        fixture.study.addStrategy(fixture.projectCode, "once", 8, "0", Collections.emptyList(), "1H", "", "0",
            questionnaireId);

        // the project was added through ResearchManager2 only; CommonHandler reaches it via ResearchManager
        ScheduleManager2.getInstance().addStudyProject(new ScheduleConfig(fixture.projectCode, new CommonHandler()));
        // The wait ends once the server has recorded a resource request keyed by "0:" and this
        // questionnaire id.
        await(() -> fixture.study.resourceRequests.contains("0:" + questionnaireId));

        // No alarm was armed, because the task ran at once instead of waiting for a time.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
