/*
 * Pairs two identifier strings, a huid and a uid, both null until their setters are called.
 */
package com.huawei.hiresearch.sensorfat.model.scale;

public class FatDeviceUserId {
    private String mHuid;
    private String mUid;

    public String getHuid() {
        return mHuid;
    }

    public void setHuid(String huid) {
        mHuid = huid;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

}
