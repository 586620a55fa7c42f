/*
 * Wraps a MedicalReportOcrConfig payload in the shared HttpMessageDataResponse, so a service can
 * return it together with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.ocr;

import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 检验报告识别配置响应
 */
public class MedicalReportOcrConfigResp extends HttpMessageDataResponse<MedicalReportOcrConfig> {
    public MedicalReportOcrConfigResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; no payload is given here, so
     * the config is added later with setData.
     */
    public MedicalReportOcrConfigResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as MedicalReportOcrConfigResp, so a chained setData keeps the subclass.
     */
    @Override
    public MedicalReportOcrConfigResp setData(MedicalReportOcrConfig data) {
        super.setData(data);
        return this;
    }
}
