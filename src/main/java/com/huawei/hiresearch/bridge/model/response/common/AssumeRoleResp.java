/*
 * Wraps an AssumeRoleInfo payload in the shared HttpMessageDataResponse, so a service can return
 * it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.common;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 临时上传权限响应
 */
public class AssumeRoleResp extends HttpMessageDataResponse<AssumeRoleInfo> {
    public AssumeRoleResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the AssumeRoleInfo is added
     * afterwards through setData.
     */
    public AssumeRoleResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as AssumeRoleResp, so a chained setData keeps the subclass.
     */
    @Override
    public AssumeRoleResp setData(AssumeRoleInfo data) {
        super.setData(data);
        return this;
    }
}
