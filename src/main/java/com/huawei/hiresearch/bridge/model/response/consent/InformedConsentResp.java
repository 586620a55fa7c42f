/*
 * Wraps a list of InformedConsent entries in the shared HttpMessageDataResponse, so a service can
 * return them with status code, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.consent;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

import java.util.List;

/**
 * 电子知情同意书响应
 */
public class InformedConsentResp extends HttpMessageDataResponse<List<InformedConsent>> {
    public InformedConsentResp() {
        super();
    }

    /**
     * Passes the four status fields to the base response unchanged; the list comes later through
     * setData.
     */
    public InformedConsentResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as InformedConsentResp, so a chained setData keeps the subclass.
     */
    @Override
    public InformedConsentResp setData(List<InformedConsent> data) {
        // The list is forwarded exactly as given, including null or an empty list.
        super.setData(data);
        return this;
    }
}
