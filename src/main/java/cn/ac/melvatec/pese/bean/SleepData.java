/*
 * Holds one sleep summary: four long times, six int scores and counts, and a double named
 * validData, and makes it Parcelable. The Parcel constructor and writeToParcel move the fields in
 * one fixed order: the four longs, then the six ints, then the double. That shared order is the
 * only link between the two methods. Every field has a plain getter and setter, no value is
 * range-checked, and no ordering among the time fields is enforced.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepData implements Parcelable {

    private long goBedTime;//上床时间
    private long startTime;//入睡时间
    private long fallAsleepTime;
    private long wakeUpTime;//起床时间
    private int deepSleepPartCnt;//深度睡眠片段数量
    private int sleepEfficiency;//睡眠效率
    private int sleepLatency;//入睡潜伏期
    private int sleepScore;//睡眠分数
    private int sleepScoreOrign;//睡眠分数原始
    private int snoreFreq;//打鼾频率
    private double validData;


    /**
     * Reads in declaration order, and the types must line up too, because reading an int where a
     * long was written shifts every later field. For example, if the sleepScore and
     * sleepScoreOrign reads were swapped, a stored 80 and 75 would come back as 75 and 80 with no
     * error.
     */
    protected SleepData(Parcel in) {
        goBedTime = in.readLong();
        startTime = in.readLong();
        fallAsleepTime = in.readLong();
        wakeUpTime = in.readLong();
        deepSleepPartCnt = in.readInt();
        sleepEfficiency = in.readInt();
        sleepLatency = in.readInt();
        sleepScore = in.readInt();
        sleepScoreOrign = in.readInt();
        snoreFreq = in.readInt();
        validData = in.readDouble();
    }

    /**
     * The eleven positional arguments use few distinct types: the four longs sit together and the
     * six ints sit together. Swapping two neighbours of the same type compiles silently and stores
     * wrong values.
     */
    public SleepData(long goBedTime, long startTime, long fallAsleepTime, long wakeUpTime, int deepSleepPartCnt, int sleepEfficiency, int sleepLatency, int sleepScore, int sleepScoreOrign, int snoreFreq, double validData) {
        this.goBedTime = goBedTime;
        this.startTime = startTime;
        this.fallAsleepTime = fallAsleepTime;
        this.wakeUpTime = wakeUpTime;
        this.deepSleepPartCnt = deepSleepPartCnt;
        this.sleepEfficiency = sleepEfficiency;
        this.sleepLatency = sleepLatency;
        this.sleepScore = sleepScore;
        this.sleepScoreOrign = sleepScoreOrign;
        this.snoreFreq = snoreFreq;
        this.validData = validData;
    }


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


    /**
     * Writes the exact sequence the Parcel constructor expects. A new field must be added at the
     * same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goBedTime);
        dest.writeLong(startTime);
        dest.writeLong(fallAsleepTime);
        dest.writeLong(wakeUpTime);
        dest.writeInt(deepSleepPartCnt);
        dest.writeInt(sleepEfficiency);
        dest.writeInt(sleepLatency);
        dest.writeInt(sleepScore);
        dest.writeInt(sleepScoreOrign);
        dest.writeInt(snoreFreq);
        // validData goes last as a double, so the reader must take it with readDouble at the end.
        dest.writeDouble(validData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework finds this CREATOR by name to rebuild SleepData and to allocate arrays
     * of it.
     */
    public static final Creator<SleepData> CREATOR = new Creator<SleepData>() {
        @Override
        public SleepData createFromParcel(Parcel in) {
            return new SleepData(in);
        }

        @Override
        public SleepData[] newArray(int size) {
            return new SleepData[size];
        }
    };
}
