/*
 * Holds one record: a long time plus four ints named motion_type, step, calorie and distance, and
 * makes it Parcelable. The five values move through the Parcel in declaration order. writeToParcel
 * writes them, and the protected Parcel constructor reads them back.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SportData implements Parcelable {

    /**
     * 时间戳
     */
    private long time;
    /**
     * 运动类型
     */
    private int motion_type;
    /**
     * 步数
     */
    private int step;
    /**
     * 卡路里
     */
    private int calorie;
    /**
     * 距离
     */
    private int distance;

    /**
     * All four int arguments share a type, so their order matters. Passing step and calorie
     * swapped compiles and yields wrong values.
     */
    public SportData(long time, int motion_type, int step, int calorie, int distance) {
        this.time = time;
        this.motion_type = motion_type;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMotion_type() {
        return motion_type;
    }

    public void setMotion_type(int motion_type) {
        this.motion_type = motion_type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Reads the long and then the four ints, the same order writeToParcel uses. Data written in
     * any other field order would decode into the wrong fields silently.
     */
    protected SportData(Parcel in) {
        time = in.readLong();
        motion_type = in.readInt();
        step = in.readInt();
        calorie = in.readInt();
        distance = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeLong(time);
        dest.writeInt(motion_type);
        dest.writeInt(step);
        dest.writeInt(calorie);
        dest.writeInt(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework finds the static CREATOR by name, and it rebuilds instances through the
     * protected constructor.
     */
    public static final Creator<SportData> CREATOR = new Creator<SportData>() {
        @Override
        public SportData createFromParcel(Parcel in) {
            return new SportData(in);
        }

        @Override
        public SportData[] newArray(int size) {
            return new SportData[size];
        }
    };
}
