/*
 * Pairs a start time stamp with a list of Integer intensity values and makes the pair Parcelable.
 * writeToParcel writes the long and then the list. The Parcel constructor reads the long and fills
 * a new ArrayList with readList.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SportIntensityData implements Parcelable {

    private long startTimeStamp;
    private ArrayList<Integer> intensity;

    /**
     * Keeps the caller's list object itself, so later edits to it show through getIntensity.
     */
    public SportIntensityData(long startTimeStamp, ArrayList<Integer> intensity) {
        this.startTimeStamp = startTimeStamp;
        this.intensity = intensity;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public ArrayList<Integer> getIntensity() {
        return intensity;
    }

    public void setIntensity(ArrayList<Integer> intensity) {
        this.intensity = intensity;
    }

    /**
     * readList adds into an existing list, so one is created first. The restored list holds as
     * many items as were written, and an empty list comes back empty.
     */
    protected SportIntensityData(Parcel in) {
        startTimeStamp = in.readLong();
        intensity = new ArrayList<>();
        in.readList(intensity, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTimeStamp);
        dest.writeList(intensity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SportIntensityData> CREATOR = new Creator<SportIntensityData>() {
        @Override
        public SportIntensityData createFromParcel(Parcel in) {
            return new SportIntensityData(in);
        }

        @Override
        public SportIntensityData[] newArray(int size) {
            return new SportIntensityData[size];
        }
    };
}
