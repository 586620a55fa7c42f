/*
 * Holds one BridgeManager per project code for the whole process. init must run once before either
 * getInstance overload is useful. It stores the application context, which addStudyProject then
 * hands to every BridgeManager it builds. Registration and lookup share the map and both lock on
 * this object, so a lookup never sees a half-done insert.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 多个项目管理类：项目编号到 BridgeManager 的映射
 */
public class BridgeManager2 {
    public static final String TAG = "BridgeManager2";

    /**
     * Filled by init with context.getApplicationContext() and passed unchanged to every
     * BridgeManager built here.
     */
    public final Context applicationContext;

    /**
     * Maps project code to manager. Every access is guarded by this object's monitor.
     */
    public final Map<String, BridgeManager> map;

    /**
     * Written by init and read by both getInstance overloads, all under the class lock.
     */
    public static BridgeManager2 instance = null;

    public BridgeManager2(Context context) {
        this.applicationContext = context;
        map = new HashMap<>();
    }

    /**
     * Returns null before init. Unlike getInstance(String), it does not throw.
     */
    public static synchronized BridgeManager2 getInstance() {
        return instance;
    }

    /**
     * Throws IllegalStateException before init. Returns null for an unknown project code.
     */
    public static synchronized BridgeManager getInstance(String projectCode) {
        Preconditions.checkState(instance != null,
            "HiResearch BridgeManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        return instance.getBridgeManager(projectCode);
    }

    public static synchronized void init(Context context) {
        Preconditions.checkNotNull(context);
        // A second init throws IllegalStateException instead of replacing the instance and the
        // projects already registered on it.
        Preconditions.checkState(instance == null, "BridgeManager2 has already been initialized");
        Logger.d(TAG, "init", "BridgeManager2 initialized");
        instance = new BridgeManager2(context.getApplicationContext());
    }

    /**
     * Builds a manager for the config's project code. The first registration for a code wins.
     */
    public final void addStudyProject(HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        // A null config is dropped silently, with no error and no log.
        if (httpClientConfig == null || bridgeConfig == null) {
            return;
        }
        synchronized (this) {
            // The check and the put run under one lock, so two racing calls for the same code
            // cannot both insert. The later call's configs are discarded.
            if (map.containsKey(bridgeConfig.getProjectCode())) {
                return;
            }
            map.put(bridgeConfig.getProjectCode(), new BridgeManager(applicationContext, httpClientConfig, bridgeConfig));
        }
    }

    /**
     * Returns null when no manager is registered for the code.
     */
    public final BridgeManager getBridgeManager(String projectCode) {
        synchronized (this) {
            return map.get(projectCode);
        }
    }
}
