/*
 * Wraps the informed consents that Gson writes under the JSON key userInformedConsentReq. The list
 * starts as null, so a caller has to set it before the request carries any consents.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInformedConsentReqList {
    @SerializedName("userInformedConsentReq")
    public List<InformedConsent> informedConsentList = null;
    
    public List<InformedConsent> getInformedConsentList() {
        return informedConsentList;
    }

    public void setInformedConsentList(List<InformedConsent> informedConsentList) {
        this.informedConsentList = informedConsentList;
    }
}
