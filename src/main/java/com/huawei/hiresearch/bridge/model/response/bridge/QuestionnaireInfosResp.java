/*
 * Wraps a QuestionnaireInfos payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 问卷列表响应
 */
public class QuestionnaireInfosResp extends HttpMessageDataResponse<QuestionnaireInfos> {
    public QuestionnaireInfosResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * data is added later with setData.
     */
    public QuestionnaireInfosResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as QuestionnaireInfosResp, so a chained setData keeps the subclass.
     */
    @Override
    public QuestionnaireInfosResp setData(QuestionnaireInfos data) {
        super.setData(data);
        return this;
    }
}
