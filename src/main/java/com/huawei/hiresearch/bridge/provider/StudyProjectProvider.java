/*
 * Exposes study-project operations (reading and signing informed consents, joining and quitting a
 * study, uploading a device token and account info, binding an account) by forwarding each call to
 * the injected BridgeService. The one exception is the consent check, which reads from
 * AuthenticationService. The Context is passed only to the SignatureVerify superclass, and several
 * methods carry @SignatureTrace. Each network method returns the service's Observable unchanged,
 * so no request starts here until the caller subscribes.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

import java.util.List;

/**
 * The StudyProjectProvider methods provide access to the Bridge server's study project operations.
 */
public class StudyProjectProvider extends SignatureVerify {
    /**
     * All three services are final and set once in the constructor; commonService is stored, but
     * no method in this class reads it.
     */
    public final AuthenticationService authenticationService;
    public final CommonService commonService;
    public final BridgeService bridgeService;

    public StudyProjectProvider(Context context, AuthenticationService authenticationService,
        CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.authenticationService = authenticationService;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    public Observable<InformedConsentResp> getInformedConsents() {
        return this.bridgeService.getInformedConsents();
    }

    /**
     * Answers from the authentication service rather than through a returned Observable, and is
     * synchronized on this provider instance.
     */
    @SignatureTrace
    public synchronized boolean isConsented() {
        return this.authenticationService.isConsented();
    }

    @SignatureTrace
    public Observable<JoinInfoResp> join(JoinReq joinReq) {
        // Dispatch goes by the runtime subtype of joinReq, tested in the order mobile, account,
        // then account-plus-mobile. Any other JoinReq subtype, or a null argument (instanceof is
        // false for null), matches no branch, and the method returns null instead of an
        // Observable.
        if (joinReq instanceof MobileJoinInfo) {
            return bridgeService.joinByMobile((MobileJoinInfo)joinReq);
        } else if (joinReq instanceof HWJoinInfo) {
            return bridgeService.joinByHwAccount((HWJoinInfo)joinReq);
        } else if (joinReq instanceof HWMobileJoinIn) {
            return bridgeService.joinByHwMobileAccount((HWMobileJoinIn)joinReq);
        }
        return null;
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> quit() {
        return bridgeService.quit();
    }

    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> body) {
        return this.bridgeService.signInformedConsents(body);
    }

    public Observable<HttpMessageResponse> uploadDeviceToken(String token) {
        return this.bridgeService.uploadDeviceToken(token);
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> uploadHwAccountInfo(HWSignIn signIn) {
        return bridgeService.uploadHwAccountInfo(signIn);
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindBody) {
        return bridgeService.bindHwAccount(bindBody);
    }
}
