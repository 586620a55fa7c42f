/*
 * Keeps an encrypted secret and an IV under an upload id, in a form Gson can write and read with
 * the JSON keys shown.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * PackagingEncrypteInfo for persistent
 *
 */
public class PackagingEncrypteInfo {
    @SerializedName("uploadId")
    public String uploadId;

    /**
     * The JSON key is spelled encryptedSecert. Changing it changes the JSON form, so data written
     * with the old key would no longer map back to this field.
     */
    @SerializedName("encryptedSecert")
    public EncryptedSecertInfo encryptedSecert;

    /**
     * This IV is separate from the one inside encryptedSecert, and the two are set independently.
     */
    @SerializedName("ivParameter")
    public String ivParameter;

    public EncryptedSecertInfo getEncryptedSecert() {
        return encryptedSecert;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setEncryptedSecert(EncryptedSecertInfo encryptedSecert) {
        this.encryptedSecert = encryptedSecert;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public PackagingEncrypteInfo(String uploadId, EncryptedSecertInfo encryptedSecert, String ivParameter) {
        this.uploadId = uploadId;
        this.encryptedSecert = encryptedSecert;
        this.ivParameter = ivParameter;
    }

    public PackagingEncrypteInfo() {
    }
}
