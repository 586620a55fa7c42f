/*
 * Carries a user's profile for the scale code: two identifier strings, gender, age, height and
 * weight. FatDeviceUserInfo.build reads every field from it, skipping either identifier when it is
 * null.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class UserProfileInfo {
    /**
     * Unlike the other model classes, these identifiers start as null, which build in
     * FatDeviceUserInfo treats as no value.
     */
    private String huid;
    private String uid;
    private int mGender;
    private int mAge;
    private int mHeight;
    private float mWeight;


    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public UserProfileInfo() {
    }

    /**
     * 创建UserProfileInfo对象
     *
     * @param height 身高
     * @param gender 性别
     * @param age    年龄
     */
    public UserProfileInfo(int height, int gender, int age) {
        // The identifiers and weight are left unset, so they stay null and 0.0 until their setters
        // are called.
        mHeight = height;
        mGender = gender;
        mAge = age;
    }

}
