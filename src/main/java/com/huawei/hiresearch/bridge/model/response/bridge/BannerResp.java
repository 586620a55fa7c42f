/*
 * Carries the same ArticleInfos data as ArticleInfoResp, but as a separate type. Both constructors
 * defer to HttpMessageDataResponse.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 轮播图文章列表响应
 */
public class BannerResp extends HttpMessageDataResponse<ArticleInfos> {
    public BannerResp() {
        super();
    }

    /**
     * Forwards status code, error code, message and success flag unchanged.
     */
    public BannerResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as BannerResp, so a chained setData keeps the subclass.
     */
    @Override
    public BannerResp setData(ArticleInfos data) {
        super.setData(data);
        return this;
    }
}
