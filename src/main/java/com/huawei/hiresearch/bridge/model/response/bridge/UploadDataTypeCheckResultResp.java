/*
 * Wraps an UploadDataTypeCheckResultInfo payload in the shared HttpMessageDataResponse, so a
 * service can return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 上传数据类型检查响应
 */
public class UploadDataTypeCheckResultResp extends HttpMessageDataResponse<UploadDataTypeCheckResultInfo> {
    public UploadDataTypeCheckResultResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * the check result is added later with setData.
     */
    public UploadDataTypeCheckResultResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as UploadDataTypeCheckResultResp, so a chained setData keeps the subclass.
     */
    @Override
    public UploadDataTypeCheckResultResp setData(UploadDataTypeCheckResultInfo data) {
        super.setData(data);
        return this;
    }
}
