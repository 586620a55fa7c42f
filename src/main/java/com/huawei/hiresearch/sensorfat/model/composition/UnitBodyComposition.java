/*
 * Combines one measurement's parts into one object: an electrode count plus the body composition,
 * muscle detail, fat detail and body level holders.
 */
package com.huawei.hiresearch.sensorfat.model.composition;

public class UnitBodyComposition {
    /**
     * An int that reads 0 until set; no check ties it to which parts below are filled.
     */
    private int electrodeNumber;
    /**
     * The four part references are null until set; callers must check for null before reading
     * their fields.
     */
    private BodyComposition mBodyComposition;
    private MuscleDetailComposition mMuscleDetail;
    private FatDetailComposition mFatDetail;
    private BodyLevel mBodyLevel;

    public int getElectrodeNumber() {
        return electrodeNumber;
    }

    public void setElectrodeNumber(int electrodeNumber) {
        this.electrodeNumber = electrodeNumber;
    }

    public BodyComposition getBodyComposition() {
        return mBodyComposition;
    }

    /**
     * Keeps the given reference, so later changes to that object show through this holder.
     */
    public void setBodyComposition(BodyComposition bodyComposition) {
        mBodyComposition = bodyComposition;
    }

    public MuscleDetailComposition getMuscleDetail() {
        return mMuscleDetail;
    }

    public void setMuscleDetail(MuscleDetailComposition muscleDetail) {
        mMuscleDetail = muscleDetail;
    }

    public FatDetailComposition getFatDetail() {
        return mFatDetail;
    }

    public void setFatDetail(FatDetailComposition fatDetail) {
        mFatDetail = fatDetail;
    }

    public BodyLevel getBodyLevel() {
        return mBodyLevel;
    }

    public void setBodyLevel(BodyLevel bodyLevel) {
        mBodyLevel = bodyLevel;
    }

    /**
     * Nests each part's own toString and prints "null" for parts that were never set.
     */
    @Override
    public String toString() {
        return "UnitBodyComposition{" +
                "electrodeNumber=" + electrodeNumber +
                ", mBodyComposition=" + mBodyComposition +
                ", mMuscleDetail=" + mMuscleDetail +
                ", mFatDetail=" + mFatDetail +
                ", mBodyLevel=" + mBodyLevel +
                '}';
    }
}
