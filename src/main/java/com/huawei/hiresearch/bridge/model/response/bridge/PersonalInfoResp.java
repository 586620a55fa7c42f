/*
 * Response wrapper whose data is a PersonalInfo. Both constructors defer to
 * HttpMessageDataResponse for status, code, message and success flag.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 个人信息响应
 */
public class PersonalInfoResp extends HttpMessageDataResponse<PersonalInfo> {
    public PersonalInfoResp() {
        super();
    }

    /**
     * Forwards the four values unchanged to the parent constructor.
     */
    public PersonalInfoResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as PersonalInfoResp, so a chained setData keeps the subclass.
     */
    @Override
    public PersonalInfoResp setData(PersonalInfo data) {
        super.setData(data);
        return this;
    }
}
