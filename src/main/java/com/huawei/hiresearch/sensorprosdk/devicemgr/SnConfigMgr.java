/*
 * Eager singleton holding one serial number; it is null until setSn runs, and volatile makes the
 * latest value visible on all threads.
 */
package com.huawei.hiresearch.sensorprosdk.devicemgr;

/**
 * Serial number the application gives the SDK (SensorProManager.setSN).
 */
public class SnConfigMgr {
    private static final SnConfigMgr INSTANCE = new SnConfigMgr();

    private volatile String sn;

    private SnConfigMgr() {
    }

    public static SnConfigMgr getInstance() {
        return INSTANCE;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }
}
