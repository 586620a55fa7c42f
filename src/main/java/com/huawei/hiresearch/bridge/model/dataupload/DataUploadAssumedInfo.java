/*
 * Pairs where an upload goes with the access details needed to reach it. StorageInfo gives the
 * cloud type, bucket and object key, and AssumedInfo gives the access details; they are read from
 * the JSON keys storageInfo and assumedInfo.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * assumed info for data upload
 *
 */
public class DataUploadAssumedInfo {
    @SerializedName("storageInfo")
    public StorageInfo storageInfo;

    @SerializedName("assumedInfo")
    public AssumedInfo assumedInfo;

    public AssumedInfo getAssumedInfo() {
        return assumedInfo;
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public void setAssumedInfo(AssumedInfo assumedInfo) {
        this.assumedInfo = assumedInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    /**
     * Keeps both references as passed; either may be null.
     */
    public DataUploadAssumedInfo(StorageInfo storageInfo, AssumedInfo assumedInfo) {
        this.storageInfo = storageInfo;
        this.assumedInfo = assumedInfo;
    }

    public DataUploadAssumedInfo() {
    }
}
