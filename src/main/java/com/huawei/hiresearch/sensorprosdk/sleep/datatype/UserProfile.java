/*
 * Mutable bean holding only the sleeper's age, which stays 0 until setAge runs.
 */
package com.huawei.hiresearch.sensorprosdk.sleep.datatype;

/**
 * The sleeper the sleep statistics are scored for.
 */
public class UserProfile {

    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
