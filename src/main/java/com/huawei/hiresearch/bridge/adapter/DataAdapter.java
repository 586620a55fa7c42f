package com.huawei.hiresearch.bridge.adapter;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.Observable;

import java.io.IOException;

/**
 * 云存储上传适配器，按 StorageInfo.cloudType 选择实现。
 */
public interface DataAdapter {
    /**
     * 关闭资源，中断正在进行的上传
     */
    Observable<Boolean> close() throws IOException;

    /**
     * 断点续传一个本地文件
     */
    Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata uploadItem,
        DataUploadAssumedInfo dataUploadInfo, UploadProgressListener uploadProgressListener);
}
