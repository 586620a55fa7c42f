/*
 * Holds one eagerly built, process-wide DownloadProvider behind a private constructor; the class
 * has no state or operations of its own.
 */
package com.huawei.hiresearch.sensorprosdk.provider;

/**
 * Process-wide provider; SensorProManager hands out this one instance (nothing calls a member of
 * it beyond getInstance).
 */
public class DownloadProvider {

    private static final DownloadProvider INSTANCE = new DownloadProvider();

    private DownloadProvider() {
    }

    public static DownloadProvider getInstance() {
        return INSTANCE;
    }
}
