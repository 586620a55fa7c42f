/*
 * Wraps a DataUploadAssumedInfo payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 上传临时令牌响应
 */
public class AssumedResp extends HttpMessageDataResponse<DataUploadAssumedInfo> {
    public AssumedResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the payload is added
     * afterwards through setData.
     */
    public AssumedResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as AssumedResp, so a chained setData keeps the subclass.
     */
    @Override
    public AssumedResp setData(DataUploadAssumedInfo data) {
        super.setData(data);
        return this;
    }
}
