package com.huawei.hiresearch.sensorprosdk.provider;

/**
 * Process-wide provider of device downloads; SensorProManager hands out this one instance.
 */
public class DownloadProvider {

    private static final DownloadProvider INSTANCE = new DownloadProvider();

    private DownloadProvider() {
    }

    public static DownloadProvider getInstance() {
        return INSTANCE;
    }
}
