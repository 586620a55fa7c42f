/*
 * Response wrapper whose data is an Avatar holding the avatar id and upload url. Status, code,
 * message and success flag are handled by HttpMessageDataResponse.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 头像上传地址响应
 */
public class AvatarResp extends HttpMessageDataResponse<Avatar> {
    public AvatarResp() {
        super();
    }

    /**
     * Forwards all four values to the parent unchanged.
     */
    public AvatarResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Returns this response typed as AvatarResp, so a chained setData keeps the subclass.
     */
    @Override
    public AvatarResp setData(Avatar data) {
        super.setData(data);
        return this;
    }
}
