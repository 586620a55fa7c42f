/*
 * Entry point of the SDK: init must run before getInstance, which otherwise throws
 * IllegalStateException. init stores the context, starts logging and device status monitoring,
 * then verifies and builds authorization from the effTime string. The custom, health, motion and
 * device providers are created lazily on first request, each with double-checked locking on one
 * shared lock. The download provider comes from its own singleton. Static switches turn debug
 * logging and file recording on or off.
 */
package com.huawei.hiresearch.sensorprosdk;

import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.devicemgr.DeviceStatusMonitor;
import com.huawei.hiresearch.sensorprosdk.devicemgr.SnConfigMgr;
import com.huawei.hiresearch.sensorprosdk.provider.CustomProvider;
import com.huawei.hiresearch.sensorprosdk.provider.DeviceProvider;
import com.huawei.hiresearch.sensorprosdk.provider.DownloadProvider;
import com.huawei.hiresearch.sensorprosdk.provider.HealthProvider;
import com.huawei.hiresearch.sensorprosdk.provider.MotionProvider;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;
import com.huawei.hiresearch.sensorprosdk.utils.FileRecordUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

public class SensorProManager {

    /**
     * Static, so getContext returns null until init has run.
     */
    private static Context mContext;

    private static SensorProManager instance;

    /**
     * The one lock used by all four lazy provider getters, so first creations are serialized
     * across providers.
     */
    private volatile Object lock = new Object();

    private volatile CustomProvider customProvider = null;

    private volatile HealthProvider healthProvider = null;

    private volatile MotionProvider motionProvider = null;

    private volatile DeviceProvider deviceProvider = null;

    private volatile DownloadProvider downloadProvider = null;
    private SensorProManager(Context mContext) {

    }

    public static SensorProManager getInstance() throws IllegalStateException {
        // A missing init fails fast here with a message naming the call to add.
        checkState(instance != null,
                "HiResearch SensorProManager has not been initialized. Call init(Context) in your Application#onCreate()");
        return instance;
    }

    /**
     * get context
     *
     * @return context
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * init method
     *
     * @param context context
     * @param effTime eff time
     */
    public static void init(Context context, String effTime) {
        SensorApplication.setContext(context);
        // Each init call replaces the instance, so any provider created before it is no longer
        // returned.
        instance = new SensorProManager(context);
        mContext = context;

        // Nothing stops repeated init calls, so each call reruns these steps.
        LogUtils.init();
        DeviceStatusMonitor.getListener().init();
        // Verification runs first, then the build step with the same context and effTime;
        // rebuildHiResearchAuth repeats only the build step.
        AuthValidUtils.verify(context, effTime);
        AuthValidUtils.buildHiResearchAuth(context, effTime);
    }

    /**
     * set debug log
     *
     * @param isDebug is debug
     */
    public static void setDebugLog(boolean isDebug) {
        LogUtils.setOpen(isDebug);
    }

    /**
     * set file record
     *
     * @param isRecord is record file
     */
    public static void setFileRecord(boolean isRecord) {
        FileRecordUtils.setRecordFlag(isRecord);
    }

    /**
     * rebuild HiResearch auth
     *
     * @param context context
     * @param effTime eff time
     */
    public void rebuildHiResearchAuth(Context context, String effTime) {
        // Only the build step runs again; verify is not repeated.
        AuthValidUtils.buildHiResearchAuth(context, effTime);
    }

    /**
     * get custom provider with single instance
     *
     * @return CustomProvider
     */
    public CustomProvider getCustomProvider() {
        // The volatile field lets this unlocked read see a fully built provider; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (customProvider == null) {
            synchronized (lock) {
                if (customProvider == null) {
                    customProvider = new CustomProvider();
                }
            }
        }
        return customProvider;
    }

    /**
     * get health provider with single instance
     *
     * @return HealthProvider
     */
    public HealthProvider getHealthProvider() {
        // The same double-checked pattern on the shared lock.
        if (healthProvider == null) {
            synchronized (lock) {
                if (healthProvider == null) {
                    healthProvider = new HealthProvider();
                }
            }
        }
        return healthProvider;
    }

    /**
     * get motion provider with single instance
     *
     * @return MotionProvider
     */
    public MotionProvider getMotionProvider() {
        // The same double-checked pattern on the shared lock.
        if (motionProvider == null) {
            synchronized (lock) {
                if (motionProvider == null) {
                    motionProvider = new MotionProvider();
                }
            }
        }
        return motionProvider;
    }

    /**
     * get device provider with single instance
     *
     * @return DeviceProvider
     */
    public DeviceProvider getDeviceProvider() {
        // The same double-checked pattern on the shared lock.
        if (deviceProvider == null) {
            synchronized (lock) {
                if (deviceProvider == null) {
                    deviceProvider = new DeviceProvider();
                }
            }
        }
        return deviceProvider;
    }

    /**
     * get download provider with single instance
     *
     * @return DownloadProvider
     */
    public DownloadProvider getDownloadProvider() {
        // Not cached on this manager; DownloadProvider keeps its own single instance.
        return DownloadProvider.getInstance();
    }

    /**
     * set sn
     *
     * @param sn sn
     */
    public void setSN(String sn) {
        // Nothing is kept here; the value goes to the SnConfigMgr singleton.
        SnConfigMgr.getInstance().setSn(sn);
    }

    /**
     * Used by getInstance to throw when the instance has not been set.
     */
    private static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
