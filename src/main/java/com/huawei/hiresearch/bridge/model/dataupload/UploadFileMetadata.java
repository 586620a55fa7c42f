/*
 * Describes one file for upload: its name, length, content signature and content type, each under
 * its own JSON key. UploadBinaryFileMetadata adds a storage flag on top of it.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * metadata for upload file
 *
 */
public class UploadFileMetadata {
    @SerializedName("fileName")
    public String fileName;

    /**
     * Held as a long so sizes beyond an int's limit of about 2.1e9 bytes fit. The no-argument
     * constructor leaves it at 0.
     */
    @SerializedName("contentLength")
    public long contentLength;

    @SerializedName("contentSignature")
    public String contentSignature;

    @SerializedName("contentType")
    public String contentType;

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

    /**
     * Stores the four values without checks. Nothing here confirms that contentLength or
     * contentSignature match the file named by fileName.
     */
    public UploadFileMetadata(String fileName, long contentLength,
                              String contentSignature, String contentType) {
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
    }

    public UploadFileMetadata() {
    }
}
