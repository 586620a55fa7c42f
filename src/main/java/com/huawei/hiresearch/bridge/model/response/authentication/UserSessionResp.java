/*
 * Response wrapper whose data is a UserSessionInfo. The four-argument constructor passes status
 * code, error code, message and success flag to HttpMessageDataResponse unchanged.
 */
package com.huawei.hiresearch.bridge.model.response.authentication;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 登录会话响应
 */
public class UserSessionResp extends HttpMessageDataResponse<UserSessionInfo> {
    /**
     * Leaves all setup to the no-arg constructor of HttpMessageDataResponse.
     */
    public UserSessionResp() {
        super();
    }

    public UserSessionResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as UserSessionResp, so a chained setData keeps the subclass.
     */
    @Override
    public UserSessionResp setData(UserSessionInfo data) {
        super.setData(data);
        return this;
    }
}
