/*
 * Holds fat values per body segment: an amount and a rate for each of the right and left legs,
 * right and left arms and the trunk field, plus visceral fat and its level. Floats default to 0,
 * and the level starts at -1.
 */
package com.huawei.hiresearch.sensorfat.model.composition;

public class FatDetailComposition {
    /**
     * The five amount fields pair with the five rate fields declared after them; they are set on
     * their own, and nothing keeps a pair in step.
     */
    private float mRightLegFat;
    private float mLeftLegFat;
    private float mRightArmFat;
    private float mLeftArmFat;
    private float mTruckFat;
    private float mRightLegFatRate;
    private float mLeftLegFatRate;
    private float mRightArmFatRate;
    private float mLeftArmFatRate;
    private float mTruckFatRate;
    private float mVisceraFat;
    /**
     * -1 marks a level that was never set, so 0 can stay a real level.
     */
    private int mVisceraFatLevel = -1;

    /**
     * Getters return raw stored values with no conversion, so a segment that was never set reads
     * as 0.
     */
    public float getRightLegFat() {
        return mRightLegFat;
    }

    public void setRightLegFat(float rightLegFat) {
        mRightLegFat = rightLegFat;
    }

    public float getLeftLegFat() {
        return mLeftLegFat;
    }

    public void setLeftLegFat(float leftLegFat) {
        mLeftLegFat = leftLegFat;
    }

    public float getRightArmFat() {
        return mRightArmFat;
    }

    public void setRightArmFat(float rightArmFat) {
        mRightArmFat = rightArmFat;
    }

    public float getLeftArmFat() {
        return mLeftArmFat;
    }

    public void setLeftArmFat(float leftArmFat) {
        mLeftArmFat = leftArmFat;
    }

    public float getTruckFat() {
        return mTruckFat;
    }

    public void setTruckFat(float truckFat) {
        mTruckFat = truckFat;
    }

    public float getRightLegFatRate() {
        return mRightLegFatRate;
    }

    public void setRightLegFatRate(float rightLegFatRate) {
        mRightLegFatRate = rightLegFatRate;
    }

    public float getLeftLegFatRate() {
        return mLeftLegFatRate;
    }

    public void setLeftLegFatRate(float leftLegFatRate) {
        mLeftLegFatRate = leftLegFatRate;
    }

    public float getRightArmFatRate() {
        return mRightArmFatRate;
    }

    public void setRightArmFatRate(float rightArmFatRate) {
        mRightArmFatRate = rightArmFatRate;
    }

    public float getLeftArmFatRate() {
        return mLeftArmFatRate;
    }

    public void setLeftArmFatRate(float leftArmFatRate) {
        mLeftArmFatRate = leftArmFatRate;
    }

    public float getTruckFatRate() {
        return mTruckFatRate;
    }

    /**
     * Like every setter here, it takes any float value, including negative values or NaN.
     */
    public void setTruckFatRate(float truckFatRate) {
        mTruckFatRate = truckFatRate;
    }

    public float getVisceraFat() {
        return mVisceraFat;
    }

    public void setVisceraFat(float visceraFat) {
        mVisceraFat = visceraFat;
    }

    public int getVisceraFatLevel() {
        return mVisceraFatLevel;
    }

    public void setVisceraFatLevel(int visceraFatLevel) {
        mVisceraFatLevel = visceraFatLevel;
    }

    /**
     * Lists all twelve fields in declaration order for logging.
     */
    @Override
    public String toString() {
        return "FatDetailComposition{" +
                "mRightLegFat=" + mRightLegFat +
                ", mLeftLegFat=" + mLeftLegFat +
                ", mRightArmFat=" + mRightArmFat +
                ", mLeftArmFat=" + mLeftArmFat +
                ", mTruckFat=" + mTruckFat +
                ", mRightLegFatRate=" + mRightLegFatRate +
                ", mLeftLegFatRate=" + mLeftLegFatRate +
                ", mRightArmFatRate=" + mRightArmFatRate +
                ", mLeftArmFatRate=" + mLeftArmFatRate +
                ", mTruckFatRate=" + mTruckFatRate +
                ", mVisceraFat=" + mVisceraFat +
                ", mVisceraFatLevel=" + mVisceraFatLevel +
                '}';
    }
}
