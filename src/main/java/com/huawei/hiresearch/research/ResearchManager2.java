/*
 * Keeps one ResearchManager per project code in a map guarded by the object's own lock, so several
 * studies can run side by side. Projects arrive either as a config, from which a manager is built,
 * or as a ready manager; the first one added also becomes ResearchManager's default instance when
 * that is still unset.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 多个项目管理类
 *
 */
public class ResearchManager2 {
    public static final String TAG = "ResearchManager2";

    public final Context applicationContext;

    public final Map<String, ResearchManager> map;

    public static ResearchManager2 instance = null;

    /**
     * Returns null before init, unlike the project-code overload, which throws
     * IllegalStateException.
     */
    public static synchronized ResearchManager2 getInstance() {
        return instance;
    }

    public static synchronized ResearchManager getInstance(String projectCode) {
        Preconditions.checkState(
                instance != null,
                "HiResearch ResearchManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ResearchManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        // An unknown project code yields null.
        return getInstance().getResearchManager(projectCode);
    }

    public ResearchManager2(Context context) {
        this.applicationContext = context;
        map = new HashMap<>();
    }

    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "ResearchManager2 has already been initialized");
        Logger.d(TAG, "init", "ResearchManager2 has already been initialized");
        instance = new ResearchManager2(context);
    }

    public final void addStudyProject(ResearchConfig researchConfig) {
        if (researchConfig == null) {
            return;
        }
        // The manager is built outside the lock, so two callers may both build one for the same
        // code; the recheck in the other overload keeps only the first one stored.
        synchronized (this) {
            if (map.containsKey(researchConfig.getProjectCode())) {
                return;
            }
        }
        ResearchManager manager = new ResearchManager(applicationContext, researchConfig);
        addStudyProject(manager);
    }

    public final void addStudyProject(ResearchManager manager) {
        if (manager == null) {
            return;
        }
        String projectCode = manager.getResearchConfig().getProjectCode();
        synchronized (this) {
            // A duplicate project code is ignored, leaving the earlier manager in the map, though
            // the default-instance check below still runs.
            if (!map.containsKey(projectCode)) {
                map.put(projectCode, manager);
            }
        }
        // The first project added is also what ResearchManager.getInstance() returns, so
        // ScheduleManager and CommonHandler work for a project added only through this class.
        synchronized (ResearchManager.class) {
            if (ResearchManager.instance == null) {
                ResearchManager.instance = manager;
            }
        }
    }

    /**
     * containsKey and get run under one lock, so another thread cannot change the entry between
     * the two calls.
     */
    public final ResearchManager getResearchManager(String projectCode) {
        synchronized (this) {
            if (map.containsKey(projectCode)) {
                return map.get(projectCode);
            } else {
                return null;
            }
        }
    }
}
