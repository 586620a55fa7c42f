/*
 * Reads and saves the user's personal info and fetches an avatar upload URL, each through a single
 * BridgeService call. Unlike CommonProvider's methods, none of these is annotated with
 * @SignatureTrace.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PersonalInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

public class PersonalInfomationProvider extends SignatureVerify {

    public final BridgeService bridgeService;

    public PersonalInfomationProvider(Context context, BridgeService bridgeService) {
        super(context);
        // The context is used only by the SignatureVerify superclass.
        this.bridgeService = bridgeService;
    }


    public Observable<PersonalInfoResp> getUserInfo() {
        return bridgeService.getUserInfo();
    }

    public Observable<AvatarResp> getAvatarUploadUrl() {
        // Returns the service's AvatarResp Observable as is; this class performs no upload.
        return bridgeService.getAvatarUploadUrl();
    }

    public Observable<HttpMessageResponse> saveUserInfo(PersonalInfo personalInfo) {
        // The PersonalInfo object is sent without any local checks.
        return bridgeService.saveUserInfo(personalInfo);
    }
}
