/*
 * Callbacks for metadata upload: compression and upload progress as BinaryProgressStatus, plus a
 * DataUploadResultInfo each time an upload finishes. Unlike the binary listener, it has no
 * compression-complete event.
 */
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;

/**
 * 元数据上传的进度回调：压缩进度、上传进度，以及每个压缩包上传完成。
 * 进度的 id 为上传 id。
 */
public interface OnMetadataUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onUploadProgress(BinaryProgressStatus status);

    void onUploadComplete(DataUploadResultInfo result);
}
