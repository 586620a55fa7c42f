/*
 * Holds a start time stamp, a data length and an average value named spo2AVGViewData, and makes
 * them Parcelable. writeToParcel writes the long and then the two ints. The Parcel constructor
 * reads them in that same order.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Spo2TData implements Parcelable {
    private long startTimeStamp;
    private int spo2DataLen;
    private int spo2AVGViewData;

    /**
     * Stores the values as given. spo2DataLen is only a number here and is not tied to any stored
     * sample array.
     */
    public Spo2TData(long startTimeStamp, int spo2DataLen, int spo2AVGViewData) {
        this.startTimeStamp = startTimeStamp;
        this.spo2DataLen = spo2DataLen;
        this.spo2AVGViewData = spo2AVGViewData;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public int getSpo2AVGViewData() {
        return spo2AVGViewData;
    }

    public void setSpo2AVGViewData(int spo2AVGViewData) {
        this.spo2AVGViewData = spo2AVGViewData;
    }

    /**
     * The reading order must mirror writeToParcel. Swapping the two int reads would exchange the
     * length and the average without any error.
     */
    protected Spo2TData(Parcel in) {
        startTimeStamp = in.readLong();
        spo2DataLen = in.readInt();
        spo2AVGViewData = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTimeStamp);
        dest.writeInt(spo2DataLen);
        dest.writeInt(spo2AVGViewData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR delegates to the Parcel constructor and sizes arrays for the framework.
     */
    public static final Creator<Spo2TData> CREATOR = new Creator<Spo2TData>() {
        @Override
        public Spo2TData createFromParcel(Parcel in) {
            return new Spo2TData(in);
        }

        @Override
        public Spo2TData[] newArray(int size) {
            return new Spo2TData[size];
        }
    };
}
