/*
 * Wraps one ArticleInfo payload in the shared HttpMessageDataResponse, so a service can return it
 * together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 单篇文章响应
 */
public class SingleArticleInfoResp extends HttpMessageDataResponse<ArticleInfo> {
    public SingleArticleInfoResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the article is added
     * afterwards through setData.
     */
    public SingleArticleInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as SingleArticleInfoResp, so a chained setData keeps the subclass.
     */
    @Override
    public SingleArticleInfoResp setData(ArticleInfo data) {
        super.setData(data);
        return this;
    }
}
