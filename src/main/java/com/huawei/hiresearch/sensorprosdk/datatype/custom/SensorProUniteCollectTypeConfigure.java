/*
 * Four on/off flags, one per signal. All are false until set, so a new instance asks for nothing.
 */
package com.huawei.hiresearch.sensorprosdk.datatype.custom;

/**
 * Which signals the band collects in one mode (active or offline) of the unite collection.
 */
public class SensorProUniteCollectTypeConfigure {

    private boolean collectRRI;

    private boolean collectSpo2;

    private boolean collectHr;

    private boolean collectWear;

    /**
     * The getters use the is prefix, the usual bean form for boolean properties.
     */
    public boolean isCollectRRI() {
        return collectRRI;
    }

    /**
     * Each setter changes only its own flag, so the signals combine freely.
     */
    public void setCollectRRI(boolean collectRRI) {
        this.collectRRI = collectRRI;
    }

    public boolean isCollectSpo2() {
        return collectSpo2;
    }

    public void setCollectSpo2(boolean collectSpo2) {
        this.collectSpo2 = collectSpo2;
    }

    public boolean isCollectHr() {
        return collectHr;
    }

    public void setCollectHr(boolean collectHr) {
        this.collectHr = collectHr;
    }

    public boolean isCollectWear() {
        return collectWear;
    }

    public void setCollectWear(boolean collectWear) {
        this.collectWear = collectWear;
    }
}
