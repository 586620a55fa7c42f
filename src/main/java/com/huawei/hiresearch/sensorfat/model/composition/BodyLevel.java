/*
 * Holds body ratios and graded levels for one measurement. The float ratios default to 0, and the
 * int levels start at -1 until set.
 */
package com.huawei.hiresearch.sensorfat.model.composition;

public class BodyLevel {
    private float mWaistHipRate;
    private float mWaistHeightRate;
    /**
     * A value of -1 here and in the five int fields below marks a level that was never set, since
     * 0 may be a real level.
     */
    private int mBodyScore = -1;
    private int mBodyAge = -1;
    private int mBodyType = -1;
    private int mBodyShape = -1;
    private int mMuscleBalance = -1;
    private int mFatBalance = -1;

    /**
     * The ratio getters return 0 when unset, unlike the int levels, so callers can't tell a
     * missing ratio by sentinel.
     */
    public float getWaistHipRate() {
        return mWaistHipRate;
    }

    public void setWaistHipRate(float waistHipRate) {
        mWaistHipRate = waistHipRate;
    }

    public float getWaistHeightRate() {
        return mWaistHeightRate;
    }

    public void setWaistHeightRate(float waistHeightRate) {
        mWaistHeightRate = waistHeightRate;
    }

    public int getBodyScore() {
        return mBodyScore;
    }

    public void setBodyScore(int bodyScore) {
        mBodyScore = bodyScore;
    }

    public int getBodyAge() {
        return mBodyAge;
    }

    public void setBodyAge(int bodyAge) {
        mBodyAge = bodyAge;
    }

    public int getBodyType() {
        return mBodyType;
    }

    public void setBodyType(int bodyType) {
        mBodyType = bodyType;
    }

    public int getBodyShape() {
        return mBodyShape;
    }

    public void setBodyShape(int bodyShape) {
        mBodyShape = bodyShape;
    }

    public int getMuscleBalance() {
        return mMuscleBalance;
    }

    public void setMuscleBalance(int muscleBalance) {
        mMuscleBalance = muscleBalance;
    }

    public int getFatBalance() {
        return mFatBalance;
    }

    public void setFatBalance(int fatBalance) {
        mFatBalance = fatBalance;
    }

    /**
     * Prints all eight fields, so unset levels show as -1 in logs.
     */
    @Override
    public String toString() {
        return "BodyLevel{" +
                "mWaistHipRate=" + mWaistHipRate +
                ", mWaistHeightRate=" + mWaistHeightRate +
                ", mBodyScore=" + mBodyScore +
                ", mBodyAge=" + mBodyAge +
                ", mBodyType=" + mBodyType +
                ", mBodyShape=" + mBodyShape +
                ", mMuscleBalance=" + mMuscleBalance +
                ", mFatBalance=" + mFatBalance +
                '}';
    }
}
