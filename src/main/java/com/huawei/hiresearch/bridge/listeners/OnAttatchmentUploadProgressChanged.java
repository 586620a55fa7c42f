/*
 * Callbacks for uploading metadata that has attachment fields. Compression progress, a per-field
 * result and an overall result come first, then upload progress and a completion event for each
 * field.
 */
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

/**
 * 带附件元数据上传的进度回调：先压缩每个附件字段，再逐个上传。
 */
public interface OnAttatchmentUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onUploadProgress(BinaryProgressStatus status);

    void onFieldCompressComplete(AttatchmentCompressResult result);

    void onCompressComplete(AttatchmentCompressResults results);

    /**
     * Reports the field's local info, not a server result, once that field's upload finishes.
     */
    void onFieldUploadComplete(AttatchmentFieldLocalInfo fieldLocalInfo);
}
