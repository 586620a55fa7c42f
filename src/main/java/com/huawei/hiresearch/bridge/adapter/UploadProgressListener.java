/*
 * Callback that receives an UploadProgressStatus each time progress is reported for one file.
 */
package com.huawei.hiresearch.bridge.adapter;

/**
 * 单个文件上传到云存储的进度回调
 */
public interface UploadProgressListener {
    void onProgress(UploadProgressStatus status);
}
