/*
 * Mutable bean that the sleep algorithm fills through setters, one object per session. Nothing
 * here checks ranges or the order of the times, and unset fields stay 0.
 */
package com.huawei.hiresearch.sensorprosdk.sleep.datatype;

/**
 * Statistic of one sleep session. Times in epoch seconds: startTime the first record of the
 * session, goBedTime the first minute in bed, fallAsleepTime the first minute asleep, wakeUpTime
 * the end of the last minute asleep. sleepLatency in minutes, sleepEfficiency in percent of the
 * time in bed, snoreFreq snore events per hour asleep, validData hours asleep, scores 0-100
 * (sleepScoreOrign before the latency and snoring deductions).
 */
public class SleepAlgStatisticData {

    private long goBedTime;

    private long startTime;

    private long fallAsleepTime;

    /**
     * Marks the end of that minute, so a last asleep minute starting at 1700028000 gives
     * 1700028060.
     */
    private long wakeUpTime;

    private int deepSleepPartCnt;

    /**
     * A percent of the time in bed; for example, 6 hours asleep in 8 hours in bed is 75.
     */
    private int sleepEfficiency;

    private int sleepLatency;

    private int sleepScore;

    /**
     * Kept beside sleepScore, so the size of the latency and snoring deductions is sleepScoreOrign
     * - sleepScore; 85 and 78 give 7.
     */
    private int sleepScoreOrign;

    /**
     * A whole number per hour asleep; for example, 30 snore events in 6 hours asleep give 5.
     */
    private int snoreFreq;

    /**
     * Hours as a double, so 7 hours 30 minutes asleep reads 7.5.
     */
    private double validData;

    public long getGoBedTime() {
        return goBedTime;
    }

    public void setGoBedTime(long goBedTime) {
        this.goBedTime = goBedTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFallAsleepTime() {
        return fallAsleepTime;
    }

    public void setFallAsleepTime(long fallAsleepTime) {
        this.fallAsleepTime = fallAsleepTime;
    }

    public long getWakeUpTime() {
        return wakeUpTime;
    }

    public void setWakeUpTime(long wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    public int getDeepSleepPartCnt() {
        return deepSleepPartCnt;
    }

    public void setDeepSleepPartCnt(int deepSleepPartCnt) {
        this.deepSleepPartCnt = deepSleepPartCnt;
    }

    public int getSleepEfficiency() {
        return sleepEfficiency;
    }

    public void setSleepEfficiency(int sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public int getSleepLatency() {
        return sleepLatency;
    }

    public void setSleepLatency(int sleepLatency) {
        this.sleepLatency = sleepLatency;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public int getSleepScoreOrign() {
        return sleepScoreOrign;
    }

    public void setSleepScoreOrign(int sleepScoreOrign) {
        this.sleepScoreOrign = sleepScoreOrign;
    }

    public int getSnoreFreq() {
        return snoreFreq;
    }

    public void setSnoreFreq(int snoreFreq) {
        this.snoreFreq = snoreFreq;
    }

    public double getValidData() {
        return validData;
    }

    public void setValidData(double validData) {
        this.validData = validData;
    }
}
