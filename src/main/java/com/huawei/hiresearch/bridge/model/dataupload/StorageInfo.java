/*
 * Names where an object is stored: the cloud type, the bucket, and the object key within it, each
 * read from the matching JSON key.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * storage info
 *
 */
public class StorageInfo {
    @SerializedName("cloudType")
    public String cloudType;

    @SerializedName("objectKey")
    public String objectKey;

    @SerializedName("bucketName")
    public String bucketName;

    /**
     * These are the known cloudType values. The field is a plain String, so nothing stops other
     * values, and comparisons against it should use these constants.
     */
    public static final String HW_YUN = "hwyun";

    public static final String L_YUN = "aliyun";

    public String getBucketName() {
        return bucketName;
    }

    public String getCloudType() {
        return cloudType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Takes cloud type, then object key, then bucket name. DataUploadResultInfo's constructor puts
     * the bucket before the key.
     */
    public StorageInfo(String cloudType, String objectKey, String bucketName) {
        this.cloudType = cloudType;
        this.objectKey = objectKey;
        this.bucketName = bucketName;
    }

    public StorageInfo() {
    }
}
