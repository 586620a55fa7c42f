/*
 * Upload credentials for one attachment. It adds the attachment's file name, under the JSON key
 * fileName, to the fields inherited from DataUploadAssumedInfo.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * 单个附件的上传临时令牌信息，比 DataUploadAssumedInfo 多出对应的附件文件名。
 */
public class BinaryDataUploadAssumedInfo extends DataUploadAssumedInfo {
    @SerializedName("fileName")
    public String fileName;

    public BinaryDataUploadAssumedInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
