package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 账户管理 相关接口
 */
public interface AuthenticationApi {
    /**
     * refreshToken 接口
     *
     * @param refreshAppUserAuthReq 刷新token请求
     * @param healthCode            身份标识码
     * @return 认证信息
     */
    @POST("authservice/v1/auth/refresh")
    Call<UserSessionInfo> refreshToken(@Body RefreshAppUserAuthReq refreshAppUserAuthReq, @Header("Health-Code") String healthCode);

    /**
     * 华为账号获取AT登陆
     *
     * @param hwSignIn 华为AT
     * @return 响应状态
     */
    @POST("authservice/v1/auth/hwAccountSignIn")
    Observable<UserSessionInfo> signInByHWAccountInfo(@Body HWSignIn hwSignIn);

    /**
     * Blocking twin of signInByHWAccountInfo that posts to the same endpoint. The caller runs the
     * returned Retrofit Call with execute() or enqueue(), and each Call instance can run only
     * once. The Observable form above is meant for RxJava chains.
     */
    @POST("authservice/v1/auth/hwAccountSignIn")
    Call<UserSessionInfo> signInByHWAccountInfoSyn(@Body HWSignIn hwSignIn);

    /**
     * 通过手机号登陆
     *
     * @param mobileSignIn 手机号信息
     * @return 响应状态
     */
    @POST("authservice/v1/auth/mobileSignIn")
    Observable<UserSessionInfo> signInByMobile(@Body MobileSignIn mobileSignIn);

    /**
     * 通过手机号登陆 同步
     *
     * @param mobileSignIn 手机号信息
     * @return 响应状态
     */
    @POST("authservice/v1/auth/mobileSignIn")
    Call<UserSessionInfo> signInByMobileSyn(@Body MobileSignIn mobileSignIn);


    /**
     * 通过华为账号和验证码登陆
     *
     * @param hwSignIn 华为AT
     * @return 响应状态
     */
    @POST("authservice/v1/auth/mobileSignInWithHwAccount")
    Observable<UserSessionInfo> signInByMobileWithHWAccount(@Body HWMobileSignIn hwSignIn);

    /**
     * 通过华为账号和验证码登陆 同步
     *
     * @param hwSignIn 华为AT
     * @return 响应状态
     */
    @POST("authservice/v1/auth/mobileSignInWithHwAccount")
    Call<UserSessionInfo> signInByMobileWithHWAccountSyn(@Body HWMobileSignIn hwSignIn);
}
