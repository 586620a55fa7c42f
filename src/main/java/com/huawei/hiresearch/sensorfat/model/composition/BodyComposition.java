/*
 * Mutable holder for eleven whole-body composition values, all floats. Each one stays 0 until its
 * setter is called.
 */
package com.huawei.hiresearch.sensorfat.model.composition;

public class BodyComposition {
    /**
     * Amount and rate values such as mBodyWater and mWaterRate are stored apart; no setter derives
     * one from the other or checks a range.
     */
    private float mBodyWater;
    private float mWaterRate;
    private float mNonFatContent;
    private float mMuscleContent;
    private float mInorganicSalt;
    private float mProtein;
    private float mFatRate;
    private float mBMI;
    private float mBasalMetabolicRate;
    private float mBoneStrengthIndex;
    private float mBoneContent;

    /**
     * Getters return the stored value as is, so an unset field reads as 0, and a value of 0 is
     * never told apart from a missing one.
     */
    public float getBodyWater() {
        return mBodyWater;
    }

    public void setBodyWater(float bodyWater) {
        mBodyWater = bodyWater;
    }

    public float getWaterRate() {
        return mWaterRate;
    }

    public void setWaterRate(float waterRate) {
        mWaterRate = waterRate;
    }

    public float getNonFatContent() {
        return mNonFatContent;
    }

    public void setNonFatContent(float nonFatContent) {
        mNonFatContent = nonFatContent;
    }

    public float getMuscleContent() {
        return mMuscleContent;
    }

    public void setMuscleContent(float muscleContent) {
        mMuscleContent = muscleContent;
    }

    public float getInorganicSalt() {
        return mInorganicSalt;
    }

    public void setInorganicSalt(float inorganicSalt) {
        mInorganicSalt = inorganicSalt;
    }

    public float getProtein() {
        return mProtein;
    }

    public void setProtein(float protein) {
        mProtein = protein;
    }

    public float getFatRate() {
        return mFatRate;
    }

    public void setFatRate(float fatRate) {
        mFatRate = fatRate;
    }

    public float getBMI() {
        return mBMI;
    }

    public void setBMI(float BMI) {
        mBMI = BMI;
    }

    public float getBasalMetabolicRate() {
        return mBasalMetabolicRate;
    }

    public void setBasalMetabolicRate(float basalMetabolicRate) {
        mBasalMetabolicRate = basalMetabolicRate;
    }

    public float getBoneStrengthIndex() {
        return mBoneStrengthIndex;
    }

    public void setBoneStrengthIndex(float boneStrengthIndex) {
        mBoneStrengthIndex = boneStrengthIndex;
    }

    public float getBoneContent() {
        return mBoneContent;
    }

    public void setBoneContent(float boneContent) {
        mBoneContent = boneContent;
    }

    /**
     * Builds a one-line debug string in field order; it makes no new objects besides the string
     * and does not change state.
     */
    @Override
    public String toString() {
        return "BodyComposition{" +
                "mBodyWater=" + mBodyWater +
                ", mWaterRate=" + mWaterRate +
                ", mNonFatContent=" + mNonFatContent +
                ", mMuscleContent=" + mMuscleContent +
                ", mInorganicSalt=" + mInorganicSalt +
                ", mProtein=" + mProtein +
                ", mFatRate=" + mFatRate +
                ", mBMI=" + mBMI +
                ", mBasalMetabolicRate=" + mBasalMetabolicRate +
                ", mBoneStrengthIndex=" + mBoneStrengthIndex +
                '}';
    }
}
