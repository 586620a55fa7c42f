/*
 * Pairs the packaging and encryption details with the local file metadata. It mirrors
 * BinaryCompressResultInfo but carries no binary upload description, and it has no JSON
 * annotations.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

/**
 * local upload file info
 *
 */
public class MetadataCompressResultInfo {
    public PackagingEncrypteInfo packagingEncrypteInfo;
    public LocalUploadFileMetadata localUploadFileMetadata;

    public LocalUploadFileMetadata getLocalUploadFileMetadata() {
        return localUploadFileMetadata;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public void setLocalUploadFileMetadata(LocalUploadFileMetadata localUploadFileMetadata) {
        this.localUploadFileMetadata = localUploadFileMetadata;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    /**
     * Takes the packaging info first, then the local metadata; BinaryCompressResultInfo's
     * constructor takes local metadata before packaging info. References are stored without
     * copying.
     */
    public MetadataCompressResultInfo(PackagingEncrypteInfo packagingEncrypteInfo,
                                      LocalUploadFileMetadata localUploadFileMetadata) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
    }

    public MetadataCompressResultInfo() {
    }
}
