/*
 * Keeps one ScheduleManager per project code, in a map guarded by this object's lock. Adding a
 * config builds a new ScheduleManager and calls its init at once, which starts the asynchronous
 * strategy fetch before the manager is stored; a ready manager can also be added directly, and
 * getInstance(projectCode) looks one up.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.util.HashMap;
import java.util.Map;

public class ScheduleManager2 {
    public static final String TAG = "ScheduleManager2";

    public final Context applicationContext;

    public final Map<String, ScheduleManager> map;

    public static ScheduleManager2 instance = null;

    /**
     * Returns null before init, whereas the project-code overload throws IllegalStateException.
     */
    public static synchronized ScheduleManager2 getInstance() {
        return instance;
    }

    public static synchronized ScheduleManager getInstance(String projectCode) {
        Preconditions.checkState(
                instance != null,
                "HiResearch ScheduleManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ScheduleManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        return getInstance().getScheduleManager(projectCode);
    }

    public ScheduleManager2(Context context) {
        this.applicationContext = context;
        map = new HashMap<>();
    }

    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "ScheduleManager2 has already been initialized");
        Logger.d(TAG, "getInstance", "ScheduleManager2 has already been initialized");
        instance = new ScheduleManager2(context);
    }

    public final void addStudyProject(ScheduleConfig config) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            // If the code is already present nothing is built; the recheck in the other overload
            // keeps the first manager stored for a code.
            if (map.containsKey(config.getProjectCode())) {
                return;
            }
        }
        ScheduleManager manager = new ScheduleManager();
        // init runs before storing, and it clears the schedules map shared by all ScheduleManager
        // instances.
        manager.init(applicationContext, config);
        addStudyProject(manager);
    }

    public final void addStudyProject(ScheduleManager manager) {
        if (manager == null) {
            return;
        }
        // getConfig must be non-null, so the manager must have had init or setConfig called first;
        // otherwise this throws NullPointerException.
        String projectCode = manager.getConfig().getProjectCode();
        synchronized (this) {
            if (!map.containsKey(projectCode)) {
                map.put(projectCode, manager);
            }
        }
    }

    public final ScheduleManager getScheduleManager(String projectCode) {
        synchronized (this) {
            if (map.containsKey(projectCode)) {
                return map.get(projectCode);
            } else {
                return null;
            }
        }
    }
}
