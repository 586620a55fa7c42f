/*
 * Typed response envelope carrying a VersionInfo; both constructors pass straight to the base
 * class, and setData is overridden only to return this type so calls can be chained.
 */
package com.huawei.hiresearch.update.model.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

/**
 * 版本信息响应
 */
public class VersionInfoResp extends HttpMessageDataResponse<VersionInfo> {
    public VersionInfoResp() {
        super();
    }

    public VersionInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    @Override
    public VersionInfoResp setData(VersionInfo data) {
        super.setData(data);
        return this;
    }
}
