/*
 * Wraps one AttatchmentFieldLocalInfo payload in the shared HttpMessageDataResponse, so a service
 * can return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 单个附件字段的本地压缩结果
 */
public class AttatchmentFieldLocalResp extends HttpMessageDataResponse<AttatchmentFieldLocalInfo> {
    public AttatchmentFieldLocalResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * the field result is added later with setData.
     */
    public AttatchmentFieldLocalResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as AttatchmentFieldLocalResp, so a chained setData keeps the subclass.
     */
    @Override
    public AttatchmentFieldLocalResp setData(AttatchmentFieldLocalInfo data) {
        super.setData(data);
        return this;
    }
}
