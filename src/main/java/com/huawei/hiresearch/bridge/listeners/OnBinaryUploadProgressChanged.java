/*
 * Callbacks for a binary file upload: compression progress and result, then upload progress and
 * the final upload result.
 */
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;

/**
 * 二进制文件上传的进度回调。压缩完成时给出可用于续传的 BinaryCompressResultInfo。
 */
public interface OnBinaryUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onCompressComplete(BinaryCompressResultInfo result);

    /**
     * Upload progress uses the same BinaryProgressStatus type as compression progress.
     */
    void onUploadProgress(BinaryProgressStatus status);

    void onUploadComplete(DataUploadResultInfo result);
}
