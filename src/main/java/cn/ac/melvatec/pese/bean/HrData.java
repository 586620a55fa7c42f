/*
 * Pairs a long data stamp with an int hrValue and makes the pair Parcelable. writeToParcel emits
 * the long and then the int. The Parcel constructor reads them back in that same order, and both
 * methods must keep it.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HrData implements Parcelable {

    private long dataStamp;
    private int hrValue;

    public long getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(long dataStamp) {
        this.dataStamp = dataStamp;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public HrData(long dataStamp, int hrValue) {
        this.dataStamp = dataStamp;
        this.hrValue = hrValue;
    }

    /**
     * The order of reads must match writeToParcel, because reading the int first would take its
     * value from the bytes of the long stamp.
     */
    protected HrData(Parcel in) {
        dataStamp = in.readLong();
        hrValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dataStamp);
        dest.writeInt(hrValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a CREATOR field with this name, and this one just calls the Parcel
     * constructor or sizes a new array.
     */
    public static final Creator<HrData> CREATOR = new Creator<HrData>() {
        @Override
        public HrData createFromParcel(Parcel in) {
            return new HrData(in);
        }

        @Override
        public HrData[] newArray(int size) {
            return new HrData[size];
        }
    };
}
