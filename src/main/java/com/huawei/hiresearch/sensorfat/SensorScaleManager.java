/*
 * Static entry point for the scale SDK. init stores the context, creates the singleton,
 * initialises ScaleBaseProvider with the context, caches the three provider singletons and then
 * runs AuthValidUtils.verify. Until init has run, getInstance throws IllegalStateException;
 * afterwards the instance getters return the cached providers. All state is static, so calling
 * init again replaces the context, the instance and the cached providers.
 */
package com.huawei.hiresearch.sensorfat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hiresearch.sensorfat.provider.ScaleBaseProvider;
import com.huawei.hiresearch.sensorfat.provider.ScaleInfoProvider;
import com.huawei.hiresearch.sensorfat.provider.ScaleMeasureProvider;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * SensorFat SDK 入口类
 * 需要在Application.onCreate()内调用{@link SensorScaleManager#init(Context)}
 */
public class SensorScaleManager {

    /**
     * Set only by init; getInstance throws while it is still null.
     */
    private static SensorScaleManager mSensorFatManager;
    /**
     * Holds whatever context init received, which the class doc expects from Application.onCreate;
     * getContext and queryAppVersionName read it.
     */
    private static Context context;

    private static ScaleBaseProvider mDeviceBaseProvider;

    private static ScaleMeasureProvider mDataMeasureProvider;

    private static ScaleInfoProvider mDeviceInfoProvider;

    private static final String TAG = "SensorFatManager";


    ///////////////////////////////////////////////////////////////////////////
    // Initializing SensorKit
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Get an instance of SensorFatManager
     *
     * @return SensorFatManager instance
     */
    public static SensorScaleManager getInstance() {
        // checkState throws when its argument is true, so this condition names the failure case,
        // not the expected state.
        checkState(mSensorFatManager == null,
                "HiResearch SensorFatManager has not been initialized. " +
                          "Call init(Context) in your Application#onCreate()");
        return mSensorFatManager;
    }

    /**
     * Initialize SensorKit during app startup
     *
     * @param context app context
     */
    public static void init(Context context) {
        SensorScaleManager.context = context;
        mSensorFatManager = new SensorScaleManager();
        // ScaleBaseProvider gets the context through its own init before any provider instance is
        // fetched below.
        ScaleBaseProvider.init(context);
        mDeviceBaseProvider = ScaleBaseProvider.getInstance();
        mDataMeasureProvider = ScaleMeasureProvider.getInstance();
        mDeviceInfoProvider = ScaleInfoProvider.getInstance();
        // The auth check is called with the same context, only after every provider has been
        // cached.
        AuthValidUtils.verify(context, "");
    }


    /**
     * Get devices operations provider
     *
     * @return ScaleBaseProvider
     */
    public ScaleBaseProvider getScaleBaseProvider() {
        return mDeviceBaseProvider;
    }

    /**
     * Get Data Measure Provider
     *
     * @return ScaleMeasureProvider
     */
    public ScaleMeasureProvider getScaleMeasureProvider() {
        return mDataMeasureProvider;
    }

    public ScaleInfoProvider getScaleInfoProvider() {
        return mDeviceInfoProvider;
    }



    /**
     * Throws IllegalStateException with the message when predict is true and returns quietly
     * otherwise.
     */
    private static void checkState(boolean predict, String message) {
        if (predict) {
            throw new IllegalStateException(message);
        }
    }

    public static Context getContext() {
        return context;
    }

    public String queryAppVersionName() {
        // Stays "" when init never stored a context or the package lookup fails; versionName
        // itself can be null if the package declares none.
        String appVersionName = "";
        if (context != null) {
            try {
                PackageInfo packageInfo
                        = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.error(TAG, e.getMessage());
            }
        }
        return appVersionName;
    }

    /**
     * 日志打印开关
     * @param isDebug true 打印日志
     */
    public void setDebugLog(boolean isDebug) {
        // Switches LogUtils globally, so it affects logging in every class that uses LogUtils, not
        // only this manager.
        LogUtils.setOpen(isDebug);
    }
}
