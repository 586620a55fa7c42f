package com.huawei.hiresearch.common.model.response;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.net.HttpURLConnection;

/**
 * 消息封装类（带状体码）
 */

public class HttpMessageResponse extends MessageResponse {

    /**
     * Status Code -- HTTP 状态码
     */
    public int httpMsgcodeStatusCode = HttpURLConnection.HTTP_OK;

    /**
     * <p>
     * 构造方法
     * </p>
     */
    public HttpMessageResponse() {

    }

    /**
     * <p>
     * 获取HTTP 状态码
     * </p>
     *
     * @return statusCode
     */
    public int getStatusCode() {
        // Returns HttpURLConnection.HTTP_OK (200) unless a constructor that takes a status code,
        // or setStatusCode, has changed it.
        return httpMsgcodeStatusCode;
    }

    /**
     * <p>
     * 设置HTTP 状态码
     * </p>
     *
     * @param httpMsgcodeStatusCode HTTP 状态码
     */
    public void setStatusCode(int httpMsgcodeStatusCode) {
        this.httpMsgcodeStatusCode = httpMsgcodeStatusCode;
    }

    /**
     * <p>
     * 获取JSON字符串
     * </p>
     *
     * @return String
     */
    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * Unlike the four-argument form, this keeps the status at HTTP_OK even when isSuccess is
     * false.
     */
    public HttpMessageResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }


    /**
     * <p>
     * 构造方法
     * </p>
     *
     * @param code    响应码
     * @param message 提示信息的消息Id
     */
    public HttpMessageResponse(String code, String message) {
        super(code, message);
    }

    /**
     * 构造方法
     *
     * @param  httpMsgcodeStatusCode 参数
     * @param  code 参数
     * @param  message 参数
     * @param  isSuccess 参数
     */
    public HttpMessageResponse(int httpMsgcodeStatusCode, String code, String message, Boolean isSuccess) {
        // The status is assigned after super, replacing the HTTP_OK default from the field
        // initializer.
        super(code, message, isSuccess);
        this.httpMsgcodeStatusCode = httpMsgcodeStatusCode;
    }
}
