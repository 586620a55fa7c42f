/*
 * Immutable snapshot of one file's upload progress. It names the upload id, bucket, object key,
 * cloud type and local path, and gives the progress as two ints.
 */
package com.huawei.hiresearch.bridge.adapter;

/**
 * 单个文件上传进度，currentValue / maxValue
 */
public class UploadProgressStatus {
    public final String uploadId;
    public final String bucketName;
    public final String objectKey;
    public final String cloudType;
    public final String filePath;
    /**
     * Both values are ints, so cast to double before dividing. For example, 30 of 120 gives 0.25
     * that way, but 0 with integer division. Check maxValue for 0 before dividing.
     */
    public final int currentValue;
    public final int maxValue;

    public UploadProgressStatus(String uploadId, String bucketName, String objectKey, String cloudType,
        String filePath, int currentValue, int maxValue) {
        this.uploadId = uploadId;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
        this.filePath = filePath;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getCloudType() {
        return cloudType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
