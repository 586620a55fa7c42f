/*
 * Process-wide holder of one context; getContext returns null until setContext has run.
 */
package com.huawei.hiresearch.sensorprosdk;

import android.content.Context;

/**
 * Holds the context the SDK was started with (SensorProManager.init).
 */
public class SensorApplication {
    /**
     * volatile makes a context set on one thread visible to readers on other threads.
     */
    private static volatile Context context;

    public static void setContext(Context context) {
        SensorApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
