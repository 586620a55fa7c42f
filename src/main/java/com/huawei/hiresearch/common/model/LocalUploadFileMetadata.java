/*
 * Plain holder for the metadata of one locally uploaded file: upload id, path, name, content
 * length, content signature and content type. Every field is public and also reachable through a
 * getter and setter. The six-argument constructor fills all fields at once, while the empty one
 * leaves the strings null and the length 0 until the setters run.
 */
package com.huawei.hiresearch.common.model;

/**
 * 本地上传的元数据信息
 */
public class LocalUploadFileMetadata {

    public String uploadId;
    public String filePath;
    public String fileName;
    public long contentLength;
    public String contentSignature;
    public String contentType;

    /**
     * Arguments follow the field declaration order, so a positional call must pass path before
     * name and length before signature. Two strings swapped by mistake still compile.
     */
    public LocalUploadFileMetadata(String uploadId, String filePath, String fileName, long contentLength, String contentSignature, String contentType) {
        this.uploadId = uploadId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
    }

    public LocalUploadFileMetadata() {
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentSignature() {
        return contentSignature;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentSignature(String contentSignature) {
        this.contentSignature = contentSignature;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
