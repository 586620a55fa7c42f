/*
 * Wraps the list of per-upload access entries read from the JSON key uploadInfos.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * assumed list for binary data upload
 *
 */
public class BinaryDataUploadAssumedInfos {
    @SerializedName("uploadInfos")
    public List<BinaryDataUploadAssumedInfo> uploadInfos = new ArrayList<>();

    public List<BinaryDataUploadAssumedInfo> getUploadInfos() {
        return uploadInfos;
    }

    public void setUploadInfos(List<BinaryDataUploadAssumedInfo> uploadInfos) {
        this.uploadInfos = uploadInfos;
    }

    /**
     * A null argument keeps the empty ArrayList from the field initializer, so the list is
     * non-null right after this constructor. The setter has no such guard.
     */
    public BinaryDataUploadAssumedInfos(List<BinaryDataUploadAssumedInfo> uploadInfos) {
        if (uploadInfos != null) {
            this.uploadInfos = uploadInfos;
        }
    }

    public BinaryDataUploadAssumedInfos() {
    }
}
