/*
 * Has the same holder shape as BodyCompositionDetailData, but the measurement is a
 * FatMaintainPhaseImpedance and a frequency value is added. Every field is read and written
 * through plain accessors with no validation or derived values. There is no toString override, so
 * printing it gives Object's default form.
 */
package com.huawei.hiresearch.sensorfat.model.fatdetail;

import com.huawei.hiresearch.sensorfat.model.composition.BodyComposition;
import com.huawei.hiresearch.sensorfat.model.composition.BodyLevel;
import com.huawei.hiresearch.sensorfat.model.composition.FatDetailComposition;
import com.huawei.hiresearch.sensorfat.model.composition.MuscleDetailComposition;
import com.huawei.hiresearch.sensorfat.model.scale.FatMaintainPhaseImpedance;

public class BodyCompositionDoubleDetailData {

    /**
     * Composition results default to null; getters return them as stored.
     */
    private BodyComposition mBodyComposition;
    private MuscleDetailComposition mMuscleDetail;
    private FatDetailComposition mFatDetail;
    private BodyLevel mBodyLevel;
    /**
     * Null until setMeasureData is called; nothing here requires it before the result objects are
     * set.
     */
    private FatMaintainPhaseImpedance mMeasureData;
    private int electrodeNumber;
    /**
     * mFrequency and both check flags start at 1, while electrodeNumber starts at 0, so an unset
     * frequency is indistinguishable from an explicit 1.
     */
    private int mFrequency = 1;
    private int checkFlag8 = 1;
    private int checkFlag4 = 1;

    public int getElectrodeNumber() {
        return electrodeNumber;
    }

    public void setElectrodeNumber(int electrodeNumber) {
        this.electrodeNumber = electrodeNumber;
    }

    public int getFrequency() {
        return mFrequency;
    }

    /**
     * Accepts any int, including 0 or negatives, without checking.
     */
    public void setFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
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

    public FatMaintainPhaseImpedance getMeasureData() {
        return mMeasureData;
    }

    public void setMeasureData(FatMaintainPhaseImpedance mMeasureData) {
        this.mMeasureData = mMeasureData;
    }

    public BodyComposition getBodyComposition() {
        return mBodyComposition;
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

}
