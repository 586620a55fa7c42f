package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 公共接口
 */
public interface CommonApi {
    /**
     * 发送验证码
     *
     * @param mobileInfo 手机号信息
     * @return 响应信息
     */
    @POST("commonservice/v1/common/sms/sendVerificationCode")
    Observable<MessageResponse> sendVerificationCode(@Body MobileInfo mobileInfo);


    /**
     * 校验验证码
     * @param verificationCodeInfo 验证码信息
     * @return 响应结果
     */
    @POST("commonservice/v1/common/sms/checkVerificationCode")
    Observable<MessageResponse> checkVerificationCode(@Body VerificationCodeInfo verificationCodeInfo);

    /**
     * 获取临时上传文件权限
     * @param assumeRoleResp 权限请求
     * @return 临时上传权限
     */
    @POST("commonservice/v1/common/sts/assumeRole")
    Observable<AssumeRoleInfo> getAssumeRole(@Body AssumeRoleReq assumeRoleResp);

}
