/*
 * Turns a study's schedule strategies into running timers. init fetches the strategies
 * asynchronously from the default ResearchManager's schedule provider; for each one it cancels any
 * alarm for its id and request code, builds a TimeTask with the config's handler and a list of
 * ScheduleTask windows, starts it and records it in the static schedules map by strategy id. Type
 * "0" means a single one-hour window starting now; other types get one window per configured time,
 * pushed past already-ended windows by the repeat interval. close stops the looping tasks recorded
 * in that map.
 */
package com.huawei.hiresearch.research;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfo;
import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.bridge.schedule.TimeTask;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Manage task scheduling, cancel/create/change/initialize the study's tasks
 *
 */
public class ScheduleManager {

    public static final String TAG = "ScheduleManager";

    //延迟时间
    public final long delayTime = 3600 * 1000;

    //正则匹配
    public final Pattern nonDigitPattern = Pattern.compile("[^0-9]");

    //加锁对象
    public static final Object lockObj = new Object();

    //单例实例
    public static volatile ScheduleManager instance;

    //需要进行任务调度的集合
    public static Map<String, TimeTask> schedules = new ConcurrentHashMap<>();

    /**
     * 研究配置类
     */
    public ScheduleConfig config;


    /**
     * 任务调度管理类：
     * 1、获取mProvider的数据，根据数据创建 发送指定广播的AlarmManager
     * 2、注册广播，获取执行动作
     * 3、在回调中，指定动作处理：0、0和1处理：0：一次性的处理；1：多次的处理
     * 4、每次回调后，看状态协议，判断该任务是一次性的还是永久性的，一次性的暂停定时器，永久性的继续进行。
     */
    public ScheduleManager() {
    }

    /**
     * Double-checked locking on lockObj; the volatile field lets a thread that skips the lock see
     * a fully built instance.
     */
    public static ScheduleManager getInstance() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new ScheduleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消所有的任务
     */
    public void close() {

        // Only type "1" tasks are stopped and closed here; tasks of other types stay in the map
        // untouched.
        for (TimeTask schedule : schedules.values()) {
            if ("1".equalsIgnoreCase(schedule.getTaskType())) {
                schedule.stopLooper();
                schedule.onColse();
            }
        }
        //如果处于未注销的状态，则进行注销处理
        for (TimeTask schedule : schedules.values()) {
            // The second pass drops the Context reference of each type "1" task that still holds
            // one.
            if ("1".equalsIgnoreCase(schedule.getTaskType()) && schedule.getmContext() != null) {
                schedule.setmContext(null);
            }
        }
    }

    /**
     * 初始化任务广播接收器：
     * 1、一次性的，给予处理
     * 2、长期化的，创建AlarmManager
     *
     * @param context 安卓程序上下文
     */
    public void init(Context context, ScheduleConfig config) {
        // schedules is static and shared by every instance, so this clear empties it for all of
        // them; clearing only forgets entries and stops no timer.
        this.config = config;
        //清空之前的数据
        schedules.clear();
        // Requires ResearchManager.init or a project added through ResearchManager2. Tasks are
        // built in the callback, which may run after init returns.
        ResearchManager.getInstance().getScheduleProvider()
                .getScheduleStrategyInfos().subscribe(data -> {
            // The lambda uses the config and context passed to this call, not the config field, so
            // a later setConfig does not change these tasks.
            List<ScheduleStrategyInfo> infos = data.getData().getScheduleStrategyList();
            Logger.d(TAG, "init", "get schedule task,size is :" + data.getData().getTotal());
            // An empty strategy list creates nothing; each strategy replaces the alarm for its id
            // and request code, and a repeated strategy id overwrites the earlier map entry.
            for (ScheduleStrategyInfo info : infos) {
                //取消任务
                cancelTasks(info, context);
                //创建任务
                TimeTask timeTask = new TimeTask(context, info.getStrategyId(), info.getRequestCode(), info.getScheduleType());
                //创建任务队列
                timeTask.addHandler(config.getTimeHandler());
                //进入运行队列
                timeTask.setTasks(createTasks(info, context));
                //如果是一次性任务，则交由TimeTask处理，不由ScheduleManager接管
                if ("0".equalsIgnoreCase(info.getScheduleType())) {
                    // Type "0" starts once; every other type, not just "1", starts looping.
                    timeTask.startOnceTask();
                } else {
                    timeTask.startLooperTask(true);
                }
                schedules.put(info.getStrategyId(), timeTask);
                //加入日志
                Logger.d(TAG, "init", "create task,id is :" + info.getStrategyId());

            }
        }, error -> {
            // A failed fetch is only logged, leaving schedules empty after the clear above.
            Logger.e(TAG, "init", "get schedule data failed", error);
        });
    }

    /**
     * 创建任务
     *
     * @param scheduleStrategyInfo 策略信息
     * @return 具体的任务实例
     */
    private List<ScheduleTask> createTasks(ScheduleStrategyInfo scheduleStrategyInfo, Context mContext) {
        // Each window carries the strategy's activities and type; for repeating strategies the
        // expires string sets the window length and interval sets the repeat.
        List<ScheduleTask> result = new ArrayList<>();

        Logger.d(TAG, "createTasks", "create task,type is :" + scheduleStrategyInfo.getScheduleType());
        //如果是一次性任务，直接创建一个实例
        if ("0".equalsIgnoreCase(scheduleStrategyInfo.getScheduleType())) {
            //创建一个问卷任务，默认持续一个小时
            ScheduleTask scheduleTask = new ScheduleTask();
            scheduleTask.setActivities(scheduleStrategyInfo.getActivities());
            scheduleTask.setTaskType(scheduleStrategyInfo.getScheduleType());
            scheduleTask.setStartTime(System.currentTimeMillis());
            // Once-only window runs from now to now plus delayTime, one hour: a start of 1,000,000
            // gives an end of 4,600,000.
            scheduleTask.setEndTime(System.currentTimeMillis() + delayTime);
            result.add(scheduleTask);
        } else {
            Logger.d(TAG, "createTasks", "create task,time is :" + scheduleStrategyInfo.getTimes());
            // Builds one window per time string; an empty times list returns an empty list.
            for (String time : scheduleStrategyInfo.getTimes()) {
                //创建一个问卷任务，默认持续一个小时
                ScheduleTask scheduleTask = new ScheduleTask();
                scheduleTask.setActivities(scheduleStrategyInfo.getActivities());
                scheduleTask.setTaskType(scheduleStrategyInfo.getScheduleType());
                scheduleTask.setStartTime(DateUtil.getSpecificTime(time));
                // Window length comes from expires: a time with expires "2H" gives end = start +
                // 7,200,000 ms.
                scheduleTask.setEndTime(DateUtil.getSpecificTime(time) + parseInterval(scheduleStrategyInfo.getExpires()));
                //放进result
                scheduleTask.setInterval(parseInterval(scheduleStrategyInfo.getInterval()));
                result.add(changeTask(scheduleTask, parseInterval(scheduleStrategyInfo.getInterval())));
            }
            //排序，按开始时间之间的差进行排序，确保从早执行到晚
            Collections.sort(result, new Comparator<ScheduleTask>() {
                @Override
                public int compare(ScheduleTask o1, ScheduleTask o2) {
                    // Orders windows by ascending start time, so the earliest runs first.
                    if (o1.getStartTime() - o2.getStartTime() >= 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

        }
        //返回result
        return result;
    }

    /**
     * 解析时间间隔
     * @param interval 时间间隔
     * @return 间隔的毫秒
     */
    private long parseInterval(String interval) {
        // Keeps only the digits and reads them as the count: "2D" gives 2, and text with no digits
        // fails parseInt and counts as 0.
        String before = nonDigitPattern.matcher(interval).replaceAll("").trim();
        int intNum = 0;
        try {
            intNum = Integer.parseInt(before);
        } catch (NumberFormatException ex) {
            intNum = 0;
        }
        long interMilSec = 0;
        // Only an upper-case H, D or M suffix is recognised; any other ending returns 0. "3H"
        // gives 3 × 3,600,000 = 10,800,000 ms.
        if (interval.endsWith("H")) {
            interMilSec = 60*60*1000L * intNum;
        }
        if (interval.endsWith("D")) {
            interMilSec = 24*60*60*1000L * intNum;
        }
        //月的解析还需额外处理
        if (interval.endsWith("M")) {
            //1、创建当前时间
            Calendar cal = Calendar.getInstance();
            Date now = new Date();
            cal.setTime(now);
            // A month is the number of days in the current calendar month, so "1M" is
            // 2,592,000,000 ms during a 30-day month and 2,678,400,000 during a 31-day one.
            interMilSec = 24*60*60*1000L * cal.getActualMaximum(Calendar.DAY_OF_MONTH) * intNum;
        }
        return interMilSec;
    }

    /**
     * 如果任务执行过后，将其开始时间和结束时间延后interval毫秒
     * @param task 任务实例
     * @param interval 间隔时间
     * @return 任务实例
     */
    private ScheduleTask changeTask(ScheduleTask task, long interval) {
        //当前时间
        long nowTime = System.currentTimeMillis();
        // Shifts only while both start and end are already past; with interval 0 the window stays
        // put. With start S, end S+1h, a one-day interval and now at S+2d+2h, the window shifts
        // three times, to S+3d through S+3d+1h, the first position whose start lies in the future.
        if (interval > 0 && (task.getStartTime() < nowTime) && (task.getEndTime() < nowTime)) {
            task.setStartTime(task.getStartTime() + interval);
            task.setEndTime(task.getEndTime() + interval);
            //防止长时间未运行，通过递归，跳过过期的节点
            changeTask(task, interval);
        }
        return task;
    }

    /**
     * 取消该策略对应的定时广播
     */
    private void cancelTasks(ScheduleStrategyInfo info, Context mContext) {
            // Runs before the new TimeTask is built, so an alarm left from an earlier init for
            // this strategy is removed first.
            cancelAlarmManager(mContext, info.getStrategyId(), info.getRequestCode());
    }

    /**
     * 取消AlarmManager
     * @param mContext Context
     * @param schId 任务服务器ID
     */
    private void cancelAlarmManager(Context mContext, String schId, int requestCode) {
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(schId);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancel runs only
        // for an existing one; matching uses the action and request code.
        if (PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            alarmManager.cancel(getPendingIntent(mContext, schId, requestCode));
        }

    }

    private PendingIntent getPendingIntent(Context mContext, String className, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(className);
        // Built with the same action and request code as the check above, so it matches and cancel
        // targets the existing alarm; FLAG_UPDATE_CURRENT reuses that PendingIntent.
        return PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    public ScheduleConfig getConfig() {
        return config;
    }

    public void setConfig(ScheduleConfig config) {
        this.config = config;
    }

}
