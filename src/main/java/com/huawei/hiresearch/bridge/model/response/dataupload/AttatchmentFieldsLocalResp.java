/*
 * Wraps a list of AttatchmentFieldLocalInfo entries in the shared HttpMessageDataResponse, so a
 * service can return them with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

import java.util.List;

/**
 * 全部附件字段的本地压缩结果
 */
public class AttatchmentFieldsLocalResp extends HttpMessageDataResponse<List<AttatchmentFieldLocalInfo>> {
    public AttatchmentFieldsLocalResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the list comes later through
     * setData.
     */
    public AttatchmentFieldsLocalResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as AttatchmentFieldsLocalResp, so a chained setData keeps the subclass.
     */
    @Override
    public AttatchmentFieldsLocalResp setData(List<AttatchmentFieldLocalInfo> data) {
        // The list is forwarded exactly as given, including null or an empty list.
        super.setData(data);
        return this;
    }
}
