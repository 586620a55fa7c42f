/*
 * Groups the outcome of one scale reading: the FatMeasureData it came from, the four composition
 * result objects, an electrode count and two check flags. Fields are filled through setters with
 * no checks. toString joins everything into one string.
 */
package com.huawei.hiresearch.sensorfat.model.fatdetail;

import com.huawei.hiresearch.sensorfat.model.composition.BodyComposition;
import com.huawei.hiresearch.sensorfat.model.composition.BodyLevel;
import com.huawei.hiresearch.sensorfat.model.composition.FatDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.MuscleDetailComposition;
import com.huawei.hiresearch.sensorfat.model.scale.FatMeasureData;

public class BodyCompositionDetailData {

    private BodyComposition mBodyComposition;
    private MuscleDetailComposition mMuscleDetail;
    private FatDetailComposition mFatDetail;
    private BodyLevel mBodyLevel;
    private FatMeasureData mMeasureData;
    /**
     * Defaults to 0 until set; no range check is made on the value.
     */
    private int electrodeNumber;
    /**
     * Both check flags start at 1, not 0, and keep that value unless their setters are called.
     */
    private int checkFlag8 = 1;
    private int checkFlag4 = 1;

    public BodyComposition getBodyComposition() {
        return mBodyComposition;
    }

    public int getElectrodeNumber() {
        return electrodeNumber;
    }

    public void setElectrodeNumber(int electrodeNumber) {
        this.electrodeNumber = electrodeNumber;
    }

    public void setBodyComposition(BodyComposition mBodyComposition) {
        this.mBodyComposition = mBodyComposition;
    }

    public MuscleDetailComposition getMuscleDetail() {
        return mMuscleDetail;
    }

    public void setMuscleDetail(MuscleDetailComposition mMuscleDetail) {
        this.mMuscleDetail = mMuscleDetail;
    }

    public FatDetailComposition getFatDetail() {
        return mFatDetail;
    }

    public void setFatDetail(FatDetailComposition mFatDetail) {
        this.mFatDetail = mFatDetail;
    }

    public BodyLevel getBodyLevel() {
        return mBodyLevel;
    }

    public void setBodyLevel(BodyLevel mBodyLevel) {
        this.mBodyLevel = mBodyLevel;
    }

    public FatMeasureData getMeasureData() {
        return mMeasureData;
    }

    public void setMeasureData(FatMeasureData mMeasureData) {
        this.mMeasureData = mMeasureData;
    }

    public int getCheckFlag8() {
        return checkFlag8;
    }

    public void setCheckFlag8(int checkFlag8) {
        this.checkFlag8 = checkFlag8;
    }

    public int getCheckFlag4() {
        return checkFlag4;
    }

    public void setCheckFlag4(int checkFlag4) {
        this.checkFlag4 = checkFlag4;
    }

    /**
     * Sections are concatenated with no separators after the prefix. mMeasureData.toString() is
     * called without a null test, so missing measure data throws NullPointerException, while each
     * of the other four sections prints a "<name> null" placeholder instead. Example: with measure
     * data set and only mBodyLevel missing, the result ends with "mBodyLevel null}".
     */
    @Override
    public String toString() {
        return "BodyCompositionDetailData{" +
                mMeasureData.toString() +
                (mBodyComposition == null ? "mBodyComposition null" : mBodyComposition.toString()) +
                (mMuscleDetail == null ? "mMuscleDetail null" : mMuscleDetail.toString()) +
                (mFatDetail == null ? "mFatDetail null" : mFatDetail.toString()) +
                (mBodyLevel == null ? "mBodyLevel null" : mBodyLevel.toString()) +
                '}';
    }
}
