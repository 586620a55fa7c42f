/*
 * Wraps a list of binary file metadata entries under the JSON key attachments.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * upload file metadatas
 *
 */
public class UploadBinaryFileMetadatas {
    @SerializedName("attachments")
    public List<UploadBinaryFileMetadata> attachments;

    public List<UploadBinaryFileMetadata> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<UploadBinaryFileMetadata> attachments) {
        this.attachments = attachments;
    }

    /**
     * Starts a fresh list holding just the given entry. A null argument becomes a single null
     * element.
     */
    public UploadBinaryFileMetadatas(UploadBinaryFileMetadata uploadFileMetadatas) {
        this.attachments = new ArrayList<>();
        this.attachments.add(uploadFileMetadatas);
    }

    /**
     * Ends up holding the caller's list itself, so later changes to that list show here. A null
     * argument leaves attachments null.
     */
    public UploadBinaryFileMetadatas(List<UploadBinaryFileMetadata> attachments) {
        this.attachments = new ArrayList<>();
        this.attachments = attachments;
    }

    /**
     * Starts with an empty mutable list so entries can be added right away.
     */
    public UploadBinaryFileMetadatas() {
        this.attachments = new ArrayList<>();
    }
}
