/*
 * Records the outcome of one upload: the upload and request ids, the target bucket, object key and
 * cloud type, the local file path and a numeric status code. The class carries no JSON
 * annotations, so Gson would use the Java field names.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * upload information
 *
 */
public class DataUploadResultInfo {

    public String uploadId;

    public String requestId;

    public String bucketName;

    public String filePath;

    public int statusCode;

    public String objectKey;

    public String cloudType;

    public String getBucketName() {
        return bucketName;
    }

    public String getCloudType() {
        return cloudType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * The parameter order differs from the field order. Bucket, object key, cloud type and file
     * path come first, then upload id, request id and status code. Swapping two String arguments
     * still compiles, so callers must match positions carefully.
     */
    public DataUploadResultInfo(String bucketName, String objectKey,
                                String cloudType, String filePath,
                                String uploadId, String requestId, int statusCode) {
        this.uploadId = uploadId;
        this.requestId = requestId;
        this.bucketName = bucketName;
        this.filePath = filePath;
        this.statusCode = statusCode;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
    }

    /**
     * Leaves the strings null and statusCode at 0, so a zero code cannot be told apart from one
     * that was never set.
     */
    public DataUploadResultInfo() {

    }
}
