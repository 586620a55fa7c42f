/*
 * Holds a time stamp, three ints (length, motionStateNumber and ppgStateNumber) and four Integer
 * lists (rri, sqi, ppgState and motionState), and makes the whole set Parcelable. writeToParcel
 * writes the long, the three ints and then the four lists. The Parcel constructor reads them back
 * in that order into fresh ArrayLists. The count ints are kept beside the lists without any check
 * that length matches the size of rri or that each state count matches its list.
 */
package cn.ac.melvatec.pese.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RriData implements Parcelable {

    private long timeStamp;
    /**
     * 当前RR间隔数据流数据数量
     */
    private int length;
    private int motionStateNumber;
    private int ppgStateNumber;
    /**
     * RR间隔ms
     */
    private ArrayList<Integer> rri;
    /**
     * 信号质量
     */
    private ArrayList<Integer> sqi;

    private List<Integer> ppgState;

    private List<Integer> motionState;

    /**
     * Stores all four lists by reference without copying them, so later edits by the caller appear
     * here too.
     */
    public RriData(long timeStamp, int length, int motionStateNumber, int ppgStateNumber, ArrayList<Integer> rri, ArrayList<Integer> sqi, List<Integer> ppgState, List<Integer> motionState) {
        this.timeStamp = timeStamp;
        this.length = length;
        this.motionStateNumber = motionStateNumber;
        this.ppgStateNumber = ppgStateNumber;
        this.rri = rri;
        this.sqi = sqi;
        this.ppgState = ppgState;
        this.motionState = motionState;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getMotionStateNumber() {
        return motionStateNumber;
    }

    public void setMotionStateNumber(int motionStateNumber) {
        this.motionStateNumber = motionStateNumber;
    }

    public int getPpgStateNumber() {
        return ppgStateNumber;
    }

    public void setPpgStateNumber(int ppgStateNumber) {
        this.ppgStateNumber = ppgStateNumber;
    }

    public ArrayList<Integer> getRri() {
        return rri;
    }

    public void setRri(ArrayList<Integer> rri) {
        this.rri = rri;
    }

    public ArrayList<Integer> getSqi() {
        return sqi;
    }

    public void setSqi(ArrayList<Integer> sqi) {
        this.sqi = sqi;
    }

    public List<Integer> getPpgState() {
        return ppgState;
    }

    /**
     * This setter is narrower than the List field type, so only an ArrayList can be passed in
     * here, although the constructor accepts any List.
     */
    public void setPpgState(ArrayList<Integer> ppgState) {
        this.ppgState = ppgState;
    }

    public List<Integer> getMotionState() {
        return motionState;
    }

    public void setMotionState(ArrayList<Integer> motionState) {
        this.motionState = motionState;
    }

    /**
     * Field reads follow writeToParcel exactly: the long, the three ints, then the lists in rri,
     * sqi, ppgState, motionState order. readList appends into the fresh lists made just above, so
     * after parceling every list is an ArrayList.
     */
    protected RriData(Parcel in) {
        timeStamp = in.readLong();
        length = in.readInt();
        motionStateNumber = in.readInt();
        ppgStateNumber = in.readInt();
        rri = new ArrayList<>();
        sqi = new ArrayList<>();
        ppgState = new ArrayList<>();
        motionState = new ArrayList<>();
        // Each readList call restores a list of boxed ints whose size comes from the parcel
        // itself, not from length. For example, a length of 5 with a three-item rri list still
        // comes back as 5 and three items.
        in.readList(rri, Integer.class.getClassLoader());
        in.readList(sqi, Integer.class.getClassLoader());
        in.readList(ppgState, Integer.class.getClassLoader());
        in.readList(motionState, Integer.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeStamp);
        dest.writeInt(length);
        dest.writeInt(motionStateNumber);
        dest.writeInt(ppgStateNumber);
        // writeList accepts any List implementation, so a non-ArrayList ppgState or motionState
        // passed to the constructor still writes.
        dest.writeList(rri);
        dest.writeList(sqi);
        dest.writeList(ppgState);
        dest.writeList(motionState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RriData> CREATOR = new Creator<RriData>() {
        @Override
        public RriData createFromParcel(Parcel in) {
            return new RriData(in);
        }

        @Override
        public RriData[] newArray(int size) {
            return new RriData[size];
        }
    };
}
