/*
 * Describes a user as the body-fat device sees it: two identifiers, gender, age, height, weight
 * and a guest-type flag. An object made with the no-argument constructor is guest type 1, while
 * the five-argument constructor and build both set it to 0, so filling in a real profile always
 * clears the guest marking. build copies a UserProfileInfo into this same object and returns it,
 * so calls can be chained.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class FatDeviceUserInfo {
    private String mHUID = "";
    private String mUID = "";
    private int mGender;
    private int mAge;
    private int mHeight;
    private float mWeight;
    private int mGuestType = 1;

    public FatDeviceUserInfo() {
    }

    /**
     * 创建FatDeviceUserInfo对象
     *
     * @param HUID   在体脂称设备中使用的华为id
     * @param UID    用户id
     * @param gender 性别
     * @param age    年龄
     * @param height 身高
     */
    public FatDeviceUserInfo(String HUID, String UID, int gender, int age, int height) {
        // Weight is not a parameter here, so it stays at its default 0.0 until setWeight or build
        // assigns it.
        mHUID = HUID;
        mUID = UID;
        mGender = gender;
        mAge = age;
        mHeight = height;
        mGuestType = 0;
    }

    public String getHUID() {
        return mHUID;
    }

    public void setHUID(String HUID) {
        mHUID = HUID;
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

    public int getGuestType() {
        return mGuestType;
    }

    public void setGuestType(int guestType) {
        mGuestType = guestType;
    }

    @Override
    public String toString() {
        return "FatDeviceUserInfo{" +
                "mHUID='" + mHUID + '\'' +
                ", mUID='" + mUID + '\'' +
                ", mGender=" + mGender +
                ", mAge=" + mAge +
                ", mHeight=" + mHeight +
                ", mWeight=" + mWeight +
                ", mGuestType=" + mGuestType +
                '}';
    }

    public FatDeviceUserInfo build(UserProfileInfo userProfile) {
        // A null identifier in the profile leaves the current value in place, so an object from
        // the empty constructor keeps its empty-string defaults instead of taking null.
        if (userProfile.getHuid() != null) {
            this.mHUID = userProfile.getHuid();
        }
        if (userProfile.getUid() != null) {
            this.mUID = userProfile.getUid();
        }
        // Unlike the identifiers, the numeric fields are copied unconditionally, so a profile with
        // unset values writes zeros over anything already stored here.
        this.mGender = userProfile.getGender();
        this.mAge = userProfile.getAge();
        this.mHeight = userProfile.getHeight();
        this.mWeight = userProfile.getWeight();
        this.mGuestType = 0;
        return this;
    }
}
