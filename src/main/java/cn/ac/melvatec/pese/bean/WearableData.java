/*
 * Pairs a long time stamp with an int state and makes the pair Parcelable. Both writing and
 * reading handle the long before the int.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WearableData implements Parcelable {

    private long timeStamp;
    private int state;

    /**
     * The state is stored as a raw int with no range check, so any value the caller passes is
     * kept.
     */
    public WearableData(long timeStamp, int state) {
        this.timeStamp = timeStamp;
        this.state = state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Reads must follow the order of writeToParcel, long then int, or the state would be taken
     * from bytes of the time stamp.
     */
    protected WearableData(Parcel in) {
        timeStamp = in.readLong();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeStamp);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework uses this CREATOR to rebuild WearableData and to allocate arrays of it.
     */
    public static final Creator<WearableData> CREATOR = new Creator<WearableData>() {
        @Override
        public WearableData createFromParcel(Parcel in) {
            return new WearableData(in);
        }

        @Override
        public WearableData[] newArray(int size) {
            return new WearableData[size];
        }
    };
}
