/*
 * Records an upload's real id with an optional result code and message, under the JSON keys
 * realUploadId, uploadResultCode and uploadResultMessage.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * upload info for data being uploaded
 *
 */
public class RealUploadedInfo {
    @SerializedName("realUploadId")
    public String realUploadId;

    /**
     * The result code is a string, not a number, unlike the int statusCode in
     * DataUploadResultInfo.
     */
    @SerializedName("uploadResultCode")
    public String uploadResultCode;

    @SerializedName("uploadResultMessage")
    public String uploadResultMessage;

    public String getRealUploadId() {
        return realUploadId;
    }

    public String getUploadResultCode() {
        return uploadResultCode;
    }

    public String getUploadResultMessage() {
        return uploadResultMessage;
    }

    public void setRealUploadId(String realUploadId) {
        this.realUploadId = realUploadId;
    }

    public void setUploadResultCode(String uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public void setUploadResultMessage(String uploadResultMessage) {
        this.uploadResultMessage = uploadResultMessage;
    }

    /**
     * Sets only the id; the result code and message stay null unless the setters are called.
     */
    public RealUploadedInfo(String realUploadId) {
        this.realUploadId = realUploadId;
    }

    public RealUploadedInfo(String realUploadId, String uploadResultCode, String uploadResultMessage) {
        this.realUploadId = realUploadId;
        this.uploadResultCode = uploadResultCode;
        this.uploadResultMessage = uploadResultMessage;
    }

    public RealUploadedInfo() {
    }
}
