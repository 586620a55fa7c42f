/*
 * Parcelable holder of one stage's start, end and status. CREATOR is how Android rebuilds it from
 * a Parcel.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sleep stage segment: start and end in epoch seconds, status the stage code from the band.
 */
public class SleepItemData implements Parcelable {

    private long startTime;
    private long endTime;
    private int status;

    public SleepItemData(long startTime, long endTime, int status) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }

    /**
     * Reads startTime, endTime and status in exactly the order writeToParcel writes them.
     * Reordering either side would swap values without any error.
     */
    protected SleepItemData(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        status = in.readInt();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<SleepItemData> CREATOR = new Creator<SleepItemData>() {
        @Override
        public SleepItemData createFromParcel(Parcel in) {
            return new SleepItemData(in);
        }

        @Override
        public SleepItemData[] newArray(int size) {
            // Used by Parcel to allocate arrays when an array of these is read.
            return new SleepItemData[size];
        }
    };
}
