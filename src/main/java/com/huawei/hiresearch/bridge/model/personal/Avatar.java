/*
 * Gson holder for an avatar id and its upload url. There are no setters, so values come from
 * deserialization or direct field access.
 */
package com.huawei.hiresearch.bridge.model.personal;

import com.google.gson.annotations.SerializedName;

/**
 * 头像上传地址。avatarId 即 PersonalInfo.avatarId。
 */
public class Avatar {
    @SerializedName("avatarId")
    public String avatarId;

    @SerializedName("uploadUrl")
    public String uploadUrl;

    public Avatar() {
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
