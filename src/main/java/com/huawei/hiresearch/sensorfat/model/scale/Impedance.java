/*
 * Stores one impedance measurement at a given frequency as six floats, one for each electrode
 * path: across the legs, across the hands, and the four hand-to-leg combinations. The frequency
 * and the six values are kept exactly as set, with no unit conversion or range checks, and all
 * default to zero. FatMeasureData and FatDeviceSubUserInfo embed one reading, while
 * FatMaintainImpedance and FatMaintainPhaseImpedance hold one per named frequency.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class Impedance {

    /**
     * An integer frequency in whatever unit the caller supplies; it is independent of any
     * frequency named in the field that holds this object.
     */
    private int mFrequency;
    private float mLeftToRightLegs;
    private float mLeftToRightHands;
    private float mLeftHandToLeftLeg;
    private float mLeftHandToRightLeg;
    private float mRightHandToLeftLeg;
    private float mRightHandToRightLeg;

    public int getFrequency() {
        return mFrequency;
    }

    public void setFrequency(int frequency) {
        mFrequency = frequency;
    }

    public float getLeftToRightLegs() {
        return mLeftToRightLegs;
    }

    public void setLeftToRightLegs(float leftToRightLegs) {
        mLeftToRightLegs = leftToRightLegs;
    }

    public float getLeftToRightHands() {
        return mLeftToRightHands;
    }

    public void setLeftToRightHands(float leftToRightHands) {
        mLeftToRightHands = leftToRightHands;
    }

    public float getLeftHandToLeftLeg() {
        return mLeftHandToLeftLeg;
    }

    public void setLeftHandToLeftLeg(float leftHandToLeftLeg) {
        mLeftHandToLeftLeg = leftHandToLeftLeg;
    }

    public float getLeftHandToRightLeg() {
        return mLeftHandToRightLeg;
    }

    public void setLeftHandToRightLeg(float leftHandToRightLeg) {
        mLeftHandToRightLeg = leftHandToRightLeg;
    }

    public float getRightHandToLeftLeg() {
        return mRightHandToLeftLeg;
    }

    public void setRightHandToLeftLeg(float rightHandToLeftLeg) {
        mRightHandToLeftLeg = rightHandToLeftLeg;
    }

    public float getRightHandToRightLeg() {
        return mRightHandToRightLeg;
    }

    public void setRightHandToRightLeg(float rightHandToRightLeg) {
        mRightHandToRightLeg = rightHandToRightLeg;
    }

    @Override
    public String toString() {
        // Labels the frequency as frequency but keeps the m prefix on the six path values, so
        // anything that parses this text must expect both forms.
        return "Impedance{" +
                "frequency=" + mFrequency +
                ", mLeftToRightLegs=" + mLeftToRightLegs +
                ", mLeftToRightHands=" + mLeftToRightHands +
                ", mLeftHandToLeftLeg=" + mLeftHandToLeftLeg +
                ", mLeftHandToRightLeg=" + mLeftHandToRightLeg +
                ", mRightHandToLeftLeg=" + mRightHandToLeftLeg +
                ", mRightHandToRightLeg=" + mRightHandToRightLeg +
                '}';
    }
}
