/*
 * Response wrapper whose data is a JoinInfo. Status code, error code, message and success flag
 * live in HttpMessageDataResponse.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 加入研究响应
 */
public class JoinInfoResp extends HttpMessageDataResponse<JoinInfo> {
    public JoinInfoResp() {
        super();
    }

    /**
     * Passes all four values to the parent constructor as given.
     */
    public JoinInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as JoinInfoResp, so a chained setData keeps the subclass.
     */
    @Override
    public JoinInfoResp setData(JoinInfo data) {
        super.setData(data);
        return this;
    }
}
