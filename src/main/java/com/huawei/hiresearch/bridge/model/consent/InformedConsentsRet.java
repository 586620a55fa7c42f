/*
 * Holds the informed consents read from JSON under the key userLatestInformedConsentsRet. The list
 * stays null until Gson fills it or the setter is called, so callers must check for null before
 * iterating.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InformedConsentsRet {
    @SerializedName("userLatestInformedConsentsRet")
    public List<InformedConsent> informedConsentList = null;

    public List<InformedConsent> getInformedConsentList() {
        return informedConsentList;
    }

    public void setInformedConsentList(List<InformedConsent> informedConsentList) {
        this.informedConsentList = informedConsentList;
    }
}
