/*
 * Extends the per-file upload metadata with a plainStorage flag, serialized under the key of the
 * same name.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * upload binary file
 *
 */
public class UploadBinaryFileMetadata extends UploadFileMetadata {
    @SerializedName("plainStorage")
    public boolean plainStorage;

    public boolean isPlainStorage() {
        return plainStorage;
    }

    public void setPlainStorage(boolean plainStorage) {
        this.plainStorage = plainStorage;
    }

    public UploadBinaryFileMetadata(String fileName, long contentLength,
                                    String contentSignature, String contentType, boolean plainStorage) {
        // Fills the four inherited fields through the parent constructor before setting the flag.
        super(fileName, contentLength, contentSignature, contentType);
        this.plainStorage = plainStorage;
    }

    public UploadBinaryFileMetadata() {
    }
}
