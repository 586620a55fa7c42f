/*
 * Immutable user values for measurement and binding; the constructor stores them without checks,
 * so range and null checks are up to the caller.
 */
package com.huawei.hiresearch.sensorfat.model.user;

/**
 * 测量与绑定使用的用户资料：华为账号id、身高(cm)、性别(0/1)、年龄
 */
public class UserProfile {
    private final String huid;
    private final int height;
    private final int gender;
    private final int age;

    public UserProfile(String huid, int height, int gender, int age) {
        this.huid = huid;
        this.height = height;
        this.gender = gender;
        this.age = age;
    }

    public String getHuid() {
        return huid;
    }

    public int getHeight() {
        return height;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }
}
