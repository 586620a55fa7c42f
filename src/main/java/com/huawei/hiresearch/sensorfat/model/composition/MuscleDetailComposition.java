/*
 * Holds muscle values for one measurement: one per limb, the trunk field, skeletal muscle and a
 * limbs index, all floats that read 0 until set.
 */
package com.huawei.hiresearch.sensorfat.model.composition;

public class MuscleDetailComposition {
    /**
     * The four limb fields and mTruckMuscle are set apart; no code here sums them into
     * mSkeletalMuscle or checks that they agree.
     */
    private float mRightLegMuscle;
    private float mLeftLegMuscle;
    private float mRightArmMuscle;
    private float mLeftArmMuscle;
    private float mTruckMuscle;
    private float mSkeletalMuscle;
    /**
     * Set on its own; it is not computed from the limb fields in this class.
     */
    private float mLimbsSkeletalMuscleIndex;

    public float getRightLegMuscle() {
        return mRightLegMuscle;
    }

    public void setRightLegMuscle(float rightLegMuscle) {
        mRightLegMuscle = rightLegMuscle;
    }

    public float getLeftLegMuscle() {
        return mLeftLegMuscle;
    }

    public void setLeftLegMuscle(float leftLegMuscle) {
        mLeftLegMuscle = leftLegMuscle;
    }

    public float getRightArmMuscle() {
        return mRightArmMuscle;
    }

    public void setRightArmMuscle(float rightArmMuscle) {
        mRightArmMuscle = rightArmMuscle;
    }

    public float getLeftArmMuscle() {
        return mLeftArmMuscle;
    }

    public void setLeftArmMuscle(float leftArmMuscle) {
        mLeftArmMuscle = leftArmMuscle;
    }

    public float getTruckMuscle() {
        return mTruckMuscle;
    }

    public void setTruckMuscle(float truckMuscle) {
        mTruckMuscle = truckMuscle;
    }

    public float getSkeletalMuscle() {
        return mSkeletalMuscle;
    }

    public void setSkeletalMuscle(float skeletalMuscle) {
        mSkeletalMuscle = skeletalMuscle;
    }

    /**
     * Returns 0 if no setter ran, as with every getter here.
     */
    public float getLimbsSkeletalMuscleIndex() {
        return mLimbsSkeletalMuscleIndex;
    }

    public void setLimbsSkeletalMuscleIndex(float limbsSkeletalMuscleIndex) {
        mLimbsSkeletalMuscleIndex = limbsSkeletalMuscleIndex;
    }

    /**
     * Prints all seven fields in order for logs.
     */
    @Override
    public String toString() {
        return "MuscleDetailComposition{" +
                "mRightLegMuscle=" + mRightLegMuscle +
                ", mLeftLegMuscle=" + mLeftLegMuscle +
                ", mRightArmMuscle=" + mRightArmMuscle +
                ", mLeftArmMuscle=" + mLeftArmMuscle +
                ", mTruckMuscle=" + mTruckMuscle +
                ", mSkeletalMuscle=" + mSkeletalMuscle +
                ", mLimbsSkeletalMuscleIndex=" + mLimbsSkeletalMuscleIndex +
                '}';
    }
}
