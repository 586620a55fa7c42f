/*
 * Carries one record for a sub-user of the body-fat device: a device timestamp, a user id, gender,
 * age, height, weight, a single Impedance reading and a host-account flag. Each field is set and
 * read on its own through its setter and getter, with no validation or derived values, so callers
 * decide the ranges and encodings of the integer fields.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

/**
 * 体脂设备的子用户信息
 */
public class FatDeviceSubUserInfo {
    private FatDeviceTime mTime;
    /**
     * Defaults to an empty string, so getUID returns non-null until setUID is called; the setter
     * stores whatever it is given, null included.
     */
    private String mUID = "";
    private int mGender;
    private int mAge;
    private int mHeight;
    private float mWeight;
    private Impedance mImpedance;
    private int mHostAccountFlag;

    public FatDeviceTime getTime() {
        return mTime;
    }

    public void setTime(FatDeviceTime time) {
        mTime = time;
    }

    public String getUID() {
        return mUID;
    }

    public void setUID(String UID) {
        mUID = UID;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float weight) {
        mWeight = weight;
    }

    public Impedance getImpedance() {
        return mImpedance;
    }

    public void setImpedance(Impedance impedance) {
        mImpedance = impedance;
    }

    public int getHostAccountFlag() {
        return mHostAccountFlag;
    }

    public void setHostAccountFlag(int hostAccountFlag) {
        mHostAccountFlag = hostAccountFlag;
    }

    @Override
    public String toString() {
        // Calls toString on the time directly, so the time must be set before printing, whereas an
        // unset impedance is printed as null by string concatenation.
        return "FatDeviceSubUserInfo{" +
                mTime.toString() +
                ", mUID=" + mUID +
                ", mGender=" + mGender +
                ", mAge=" + mAge +
                ", mHeight=" + mHeight +
                ", mWeight=" + mWeight +
                ", mImpedance=" + mImpedance +
                ", mHostAccountFlag=" + mHostAccountFlag +
                '}';
    }
}
