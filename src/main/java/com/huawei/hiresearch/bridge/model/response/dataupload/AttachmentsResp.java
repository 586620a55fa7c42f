/*
 * Wraps a BinaryDataUploadAssumedInfo payload in the shared HttpMessageDataResponse, so a service
 * can return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 附件上传临时令牌响应
 */
public class AttachmentsResp extends HttpMessageDataResponse<BinaryDataUploadAssumedInfo> {
    public AttachmentsResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the payload is added
     * afterwards through setData.
     */
    public AttachmentsResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as AttachmentsResp, so a chained setData keeps the subclass.
     */
    @Override
    public AttachmentsResp setData(BinaryDataUploadAssumedInfo data) {
        super.setData(data);
        return this;
    }
}
