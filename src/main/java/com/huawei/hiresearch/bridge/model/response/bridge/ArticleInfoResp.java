/*
 * Response wrapper whose data is an ArticleInfos list. Both constructors defer to
 * HttpMessageDataResponse, and the four-argument one passes status, code, message and success flag
 * through unchanged.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 文章列表响应
 */
public class ArticleInfoResp extends HttpMessageDataResponse<ArticleInfos> {
    /**
     * All setup is done by the parent no-arg constructor.
     */
    public ArticleInfoResp() {
        super();
    }

    public ArticleInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as ArticleInfoResp, so a chained setData keeps the subclass.
     */
    @Override
    public ArticleInfoResp setData(ArticleInfos data) {
        super.setData(data);
        return this;
    }
}
