/*
 * Ties one attachment field of a metadata type to the local files prepared for it. The field name
 * and metadata name identify the field, and compressedFiles holds the LocalUploadFileMetadata
 * entries for that field.
 */
package com.huawei.hiresearch.common.model.metadata;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.util.ArrayList;
import java.util.List;

public class AttatchmentFieldLocalInfo {
    public String fieldName;
    public String metadataName;
    /**
     * Starts as an empty mutable list, so objects from the first two constructors can be added to
     * at once. The three-argument constructor and the setter store the caller's list as given,
     * null included.
     */
    public List<LocalUploadFileMetadata> compressedFiles = new ArrayList<>();

    public AttatchmentFieldLocalInfo() {
    }

    public AttatchmentFieldLocalInfo(String fieldName, String metadataName) {
        this.fieldName = fieldName;
        this.metadataName = metadataName;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so changes made through either
     * side are seen by both.
     */
    public AttatchmentFieldLocalInfo(String fieldName, String metadataName, List<LocalUploadFileMetadata> compressedFiles) {
        this.fieldName = fieldName;
        this.metadataName = metadataName;
        this.compressedFiles = compressedFiles;
    }

    public List<LocalUploadFileMetadata> getCompressedFiles() {
        return compressedFiles;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setCompressedFiles(List<LocalUploadFileMetadata> compressedFiles) {
        this.compressedFiles = compressedFiles;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }
}
