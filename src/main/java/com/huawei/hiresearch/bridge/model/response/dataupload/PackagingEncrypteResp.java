/*
 * Wraps a PackagingEncrypteInfo payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 打包加密信息响应
 */
public class PackagingEncrypteResp extends HttpMessageDataResponse<PackagingEncrypteInfo> {
    public PackagingEncrypteResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * the packaging info is added later with setData.
     */
    public PackagingEncrypteResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as PackagingEncrypteResp, so a chained setData keeps the subclass.
     */
    @Override
    public PackagingEncrypteResp setData(PackagingEncrypteInfo data) {
        super.setData(data);
        return this;
    }
}
