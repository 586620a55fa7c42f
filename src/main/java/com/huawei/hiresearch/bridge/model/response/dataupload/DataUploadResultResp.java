/*
 * Wraps a DataUploadResultInfo payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 上传结果响应
 */
public class DataUploadResultResp extends HttpMessageDataResponse<DataUploadResultInfo> {
    public DataUploadResultResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * the result is added later with setData.
     */
    public DataUploadResultResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as DataUploadResultResp, so a chained setData keeps the subclass.
     */
    @Override
    public DataUploadResultResp setData(DataUploadResultInfo data) {
        super.setData(data);
        return this;
    }
}
