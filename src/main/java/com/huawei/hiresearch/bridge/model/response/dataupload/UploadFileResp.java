/*
 * Wraps a LocalUploadFileMetadata payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 本地压缩文件响应
 */
public class UploadFileResp extends HttpMessageDataResponse<LocalUploadFileMetadata> {
    public UploadFileResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the file metadata is added
     * afterwards through setData.
     */
    public UploadFileResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as UploadFileResp, so a chained setData keeps the subclass.
     */
    @Override
    public UploadFileResp setData(LocalUploadFileMetadata data) {
        super.setData(data);
        return this;
    }
}
