/*
 * Wraps a PresignConstrainedUrlInfo payload in the shared HttpMessageDataResponse, so a service
 * can return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 预签名URL响应
 */
public class PresignConstrainedUrlInfoResp extends HttpMessageDataResponse<PresignConstrainedUrlInfo> {
    public PresignConstrainedUrlInfoResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * data comes later through setData.
     */
    public PresignConstrainedUrlInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as PresignConstrainedUrlInfoResp, so a chained setData keeps the subclass.
     */
    @Override
    public PresignConstrainedUrlInfoResp setData(PresignConstrainedUrlInfo data) {
        super.setData(data);
        return this;
    }
}
