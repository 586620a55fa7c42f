/*
 * Wraps a PhysicalExaminationIndex payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.ocr;

import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 体检单指标响应
 */
public class PhysicalExaminationIndexResp extends HttpMessageDataResponse<PhysicalExaminationIndex> {
    public PhysicalExaminationIndexResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * the index is added later with setData.
     */
    public PhysicalExaminationIndexResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as PhysicalExaminationIndexResp, so a chained setData keeps the subclass.
     */
    @Override
    public PhysicalExaminationIndexResp setData(PhysicalExaminationIndex data) {
        super.setData(data);
        return this;
    }
}
