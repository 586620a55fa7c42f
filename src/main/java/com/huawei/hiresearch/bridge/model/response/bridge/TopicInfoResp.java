/*
 * Wraps a TopicInfo payload in the shared HttpMessageDataResponse, so a service can return it
 * together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 上传元数据schema响应
 */
public class TopicInfoResp extends HttpMessageDataResponse<TopicInfo> {
    public TopicInfoResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the TopicInfo is added
     * afterwards through setData.
     */
    public TopicInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as TopicInfoResp, so a chained setData keeps the subclass.
     */
    @Override
    public TopicInfoResp setData(TopicInfo data) {
        super.setData(data);
        return this;
    }
}
