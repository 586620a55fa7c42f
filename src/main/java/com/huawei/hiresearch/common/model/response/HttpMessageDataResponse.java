package com.huawei.hiresearch.common.model.response;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 对外输出消息封装类, 以及消息的公共属性
 *
 * @param <T> 业务数据类型
 */
public class HttpMessageDataResponse<T> extends HttpMessageResponse {

    /**
     * 业务数据
     */
    public T httpMsgdata;

    /**
     * 构造方法
     */
    public HttpMessageDataResponse() {

    }

    /**
     * <p>
     * 获取业务数据
     * </p>
     *
     * @return data
     */
    public T getData() {
        // The getter and setter are named getData and setData, but the field they use is
        // httpMsgdata.
        return httpMsgdata;
    }

    /**
     * <p>
     * 设置业务数据
     * </p>
     *
     * @param httpMsgdata 业务数据
     * @return this
     */
    public HttpMessageDataResponse<T> setData(T httpMsgdata) {
        // Returns this so the payload can be set in a chained call right after construction.
        this.httpMsgdata = httpMsgdata;
        return this;
    }

    /**
     * json输出字符串
     *
     * @return json字符串
     */
    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * 构造方法
     *
     * @param statusCode HTTP 状态码
     * @param code      响应码, 消息id
     * @param message   消息内容
     * @param isSuccess 是否成功
     */
    public HttpMessageDataResponse(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * 构造方法
     *
     * @param code    语言, 响应码及其消息id
     * @param message 消息内容
     */
    public HttpMessageDataResponse(String code, String message) {
        // This form leaves the HTTP status at the inherited HTTP_OK default and leaves the payload
        // null.
        super(code, message);
    }

    /**
     * 构造方法
     *
     * @param  httpMsgdata 参数
     * @param  statusCode 参数
     * @param  code 参数
     * @param  message 参数
     * @param  isSuccess 参数
     */
    public HttpMessageDataResponse(T httpMsgdata, int statusCode, String code, String message, Boolean isSuccess) {
        // The parent sets the status, code, message and success flag before the payload is stored.
        super(statusCode, code, message, isSuccess);
        this.httpMsgdata = httpMsgdata;
    }
}
