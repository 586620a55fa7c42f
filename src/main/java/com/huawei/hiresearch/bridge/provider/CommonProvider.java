/*
 * Sends and checks verification codes through CommonService and gets a presigned constrained
 * object URL through BridgeService. Each method is a single delegation that returns the service's
 * Observable unchanged, and the class keeps no state apart from the two injected services.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

public class CommonProvider extends SignatureVerify {
    public final CommonService commonService;
    public final BridgeService bridgeService;

    /**
     * The context only goes to the SignatureVerify superclass; the services are stored exactly as
     * they are passed in.
     */
    public CommonProvider(Context context, CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo mobileInfo) {
        return commonService.sendVerificationCode(mobileInfo);
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> checkVerificationCode(
            VerificationCodeInfo verificationCodeBody) {
        // The verification code body is forwarded with no local validation.
        return commonService.checkVerificationCode(verificationCodeBody);
    }

    @SignatureTrace
    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String articleId, String type) {
        // articleId and type are passed through in that order.
        return bridgeService.getPresignConstrainedObjectURL(articleId, type);
    }
}
