/*
 * Holds one reading: a long stamp and three ints named systolicBP, diastolicBP and bpm. It
 * implements Parcelable so Android's Parcel mechanism can carry it. writeToParcel writes the long
 * and then the three ints. The Parcel constructor reads them back in that same order.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodPreData implements Parcelable {

    private long dataStamp;
    private int systolicBP;
    private int diastolicBP;
    private int bpm;

    public BloodPreData(long dataStamp, int systolicBP, int diastolicBP, int bpm) {
        this.dataStamp = dataStamp;
        this.systolicBP = systolicBP;
        this.diastolicBP = diastolicBP;
        this.bpm = bpm;
    }

    public long getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(long dataStamp) {
        this.dataStamp = dataStamp;
    }

    public int getSystolicBP() {
        return systolicBP;
    }

    public void setSystolicBP(int systolicBP) {
        this.systolicBP = systolicBP;
    }

    public int getDiastolicBP() {
        return diastolicBP;
    }

    public void setDiastolicBP(int diastolicBP) {
        this.diastolicBP = diastolicBP;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    /**
     * Rebuilds an instance from a Parcel. Parcel values carry no field names, so the read order
     * must mirror writeToParcel. Swapping two int reads would silently swap systolic and diastolic
     * values.
     */
    protected BloodPreData(Parcel in) {
        dataStamp = in.readLong();
        systolicBP = in.readInt();
        diastolicBP = in.readInt();
        bpm = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dataStamp);
        dest.writeInt(systolicBP);
        dest.writeInt(diastolicBP);
        dest.writeInt(bpm);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is zero.
        return 0;
    }

    /**
     * The Parcel framework looks up the static CREATOR field by name to rebuild instances, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<BloodPreData> CREATOR = new Creator<BloodPreData>() {
        @Override
        public BloodPreData createFromParcel(Parcel in) {
            return new BloodPreData(in);
        }

        @Override
        public BloodPreData[] newArray(int size) {
            return new BloodPreData[size];
        }
    };
}
