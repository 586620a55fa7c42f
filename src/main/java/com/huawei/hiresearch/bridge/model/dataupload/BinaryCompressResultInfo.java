/*
 * Groups the three results tied to one binary upload: the upload description with its file names
 * and metadata, the local file metadata, and the packaging and encryption details. The class has
 * no JSON annotations, so any Gson serialization uses the Java field names as they stand. A field
 * that neither constructor is given stays null.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

/**
 * compression result for binary
 *
 */
public class BinaryCompressResultInfo {
    public BinaryDataUploadInfo dataUploadInfo;
    public LocalUploadFileMetadata localUploadFileMetadata;
    public PackagingEncrypteInfo packagingEncrypteInfo;

    public BinaryDataUploadInfo getDataUploadInfo() {
        return dataUploadInfo;
    }

    public LocalUploadFileMetadata getLocalUploadFileMetadata() {
        return localUploadFileMetadata;
    }

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public void setDataUploadInfo(BinaryDataUploadInfo dataUploadInfo) {
        this.dataUploadInfo = dataUploadInfo;
    }

    public void setLocalUploadFileMetadata(LocalUploadFileMetadata localUploadFileMetadata) {
        this.localUploadFileMetadata = localUploadFileMetadata;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    /**
     * Stores the three references as given, without copying or null checks. Later changes to those
     * objects therefore show through here.
     */
    public BinaryCompressResultInfo(BinaryDataUploadInfo dataUploadInfo,
                                    LocalUploadFileMetadata localUploadFileMetadata,
                                    PackagingEncrypteInfo packagingEncrypteInfo) {
        this.dataUploadInfo = dataUploadInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    public BinaryCompressResultInfo() {
    }
}
