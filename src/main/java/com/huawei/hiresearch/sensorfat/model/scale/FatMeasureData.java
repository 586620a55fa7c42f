/*
 * Holds one measurement read from the body-fat scale: a device timestamp, weight, fat value, heart
 * rate, a conflict flag and a single Impedance reading, each stored and returned unchanged through
 * plain accessors.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

/**
 * 体脂称测量数据
 */
public class FatMeasureData {
    private FatDeviceTime time;
    private float weight;
    private float fat;
    /**
     * Stored as an int defaulting to 0, so nothing here distinguishes a heart rate that was never
     * set from a reading of zero.
     */
    private int heartRate;
    private boolean conflictFlag;
    private Impedance impedance;

    public FatDeviceTime getTime() {
        return time;
    }

    public void setTime(FatDeviceTime time) {
        this.time = time;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isConflictFlag() {
        return conflictFlag;
    }

    public void setConflictFlag(boolean conflictFlag) {
        this.conflictFlag = conflictFlag;
    }

    public Impedance getImpedance() {
        return impedance;
    }

    public void setImpedance(Impedance impedance) {
        this.impedance = impedance;
    }

    @Override
    public String toString() {
        // Both the time and the impedance are printed through direct toString calls without field
        // labels, so both must be set before this object is printed.
        return "FatMeasureData{" +
                time.toString() +
                ", weight=" + weight +
                ", fat=" + fat +
                ", heartRate=" + heartRate +
                ", conflictFlag=" + conflictFlag +
                ", " + impedance.toString()+
                '}';
    }
}
