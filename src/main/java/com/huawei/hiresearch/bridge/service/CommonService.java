/*
 * Wraps three CommonApi calls (assume-role, sending a verification code and checking it) and turns
 * each into a response object. On success the payload is wrapped with success=true, either as data
 * in AssumeRoleResp or by copying the code and message into HttpMessageResponse. A
 * BridgeServiceException is converted into a response with its status code, code, message and
 * success=false, so callers see both outcomes through onNext. Any other throwable stays an
 * onError, and every chain ends with DefaultTransformer.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.common.AssumeRoleResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.CommonApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * common service
 *
 */

public class CommonService {

    public static final String TAG = "CommonService";

    /**
     * CommonApi
     */
    public CommonApi commonApi = null;

    /**
     * create common service
     *
     * @param provider provider
     */
    public CommonService(ApiClient provider) {
        if (provider != null) {
            // The client comes from getClientWithInterceptors. With a null provider, commonApi
            // stays null and each call below would throw on dereference.
            commonApi = provider.getClientWithInterceptors(CommonApi.class);
        }
    }

    /**
     * getAssumeRole
     *
     * @param assumeRoleReq assumeRoleReq
     * @return observable
     */
    public Observable<AssumeRoleResp> getAssumeRole(AssumeRoleReq assumeRoleReq){
        // The AssumeRoleInfo payload is placed as data in AssumeRoleResp. This chain's error
        // branch does not log, unlike the two verification-code calls.
        return commonApi.getAssumeRole(assumeRoleReq)
                .flatMap((Function<AssumeRoleInfo, Observable<AssumeRoleResp>>) assumeRoleInfo ->
                        Observable.just(new AssumeRoleResp().setData(assumeRoleInfo)).cache()
                )
                .onErrorResumeNext((Function<Throwable, Observable<AssumeRoleResp>>) error -> {
                    // Only BridgeServiceException is converted into a failed response. Any other
                    // throwable propagates as an error.
                    if(error instanceof BridgeServiceException){
                        BridgeServiceException ex = (BridgeServiceException) error;

                        AssumeRoleResp resp = new AssumeRoleResp(ex.getStatusCode(),
                                ex.getCode(),
                                ex.getMessage(),
                                false);
                        return Observable.just(resp).cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<AssumeRoleResp>());
    }

    /**
     * send verification code
     *
     * @param mobileInfo mobileInfo
     * @return mobile success or fail
     */
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo mobileInfo){
        // On success, the server's code and message are copied into an HttpMessageResponse with
        // the success flag set to true.
        return commonApi.sendVerificationCode(mobileInfo)
                .flatMap((Function<MessageResponse, Observable<HttpMessageResponse>>) messageResponse ->
                        Observable.just(new HttpMessageResponse(messageResponse.getCode(), messageResponse.getMessage(), true))
                        .cache()
                )
                .onErrorResumeNext((Function<Throwable, Observable<HttpMessageResponse>>) error -> {
                    Logger.e(TAG, "sendVerificationCode", "sendVerificationCode failed.", error);
                    // For a BridgeServiceException, the status code, code and message are copied
                    // into a response flagged false. Any other throwable goes to the subscriber
                    // unchanged.
                    if(error instanceof BridgeServiceException){
                        BridgeServiceException ex = (BridgeServiceException) error;
                        HttpMessageResponse resp = new HttpMessageResponse(ex.getStatusCode(),
                                ex.getCode(),
                                ex.getMessage(),
                                false);
                        return Observable.just(resp).cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<HttpMessageResponse>());
    }

    /**
     * check verification code
     *
     * @param verificationCodeInfo verificationCodeInfo
     * @return verification code success or fail
     */
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo verificationCodeInfo) {
        // Mirrors sendVerificationCode, so callers tell a passed check from a rejected one by the
        // success flag, not by onError.
        return commonApi.checkVerificationCode(verificationCodeInfo)
                .flatMap((Function<MessageResponse, Observable<HttpMessageResponse>>) messageResponse ->
                        Observable.just(new HttpMessageResponse(messageResponse.getCode(),
                                messageResponse.getMessage(), true))
                                .cache())
                .onErrorResumeNext((Function<Throwable, Observable<HttpMessageResponse>>) error -> {
                    Logger.e(TAG, "checkVerificationCode", "checkVerificationCode failed.", error);
                    // Same mapping as sendVerificationCode: a BridgeServiceException becomes a
                    // failed response and anything else stays an error.
                    if(error instanceof BridgeServiceException){
                        BridgeServiceException ex = (BridgeServiceException) error;
                        HttpMessageResponse resp = new HttpMessageResponse(ex.getStatusCode(),
                                ex.getCode(),
                                ex.getMessage(),
                                false);
                        return Observable.just(resp).cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<HttpMessageResponse>());
    }
}
