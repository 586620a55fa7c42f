package com.huawei.hiresearch.common.model.response;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 对外输出消息封装类, 以及消息的公共属性
 *
 * @param <T> 业务数据类型
 */
public class MessageDataResponse<T> extends MessageResponse {

    /**
     * 业务数据
     */
    public T data;

    /**
     * 构造方法
     */
    public MessageDataResponse() {
        super();
    }

    /**
     * 获取业务数据
     *
     * @return 业务数据
     */
    public T getData() {
        return data;
    }

    /**
     * 设置业务数据
     *
     * @param t 业务数据
     * @return 对象
     */
    public MessageDataResponse<T> setData(T t) {
        // Returns this for chaining. The payload is stored as given, including null.
        this.data = t;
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
     * @param t         业务数据
     * @param code      编码
     * @param message   消息
     * @param isSuccess 是否成功
     */
    public MessageDataResponse(T t, String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
        this.data = t;
    }

    /**
     * 构造方法
     *
     * @param code    编码
     * @param message 消息
     */
    public MessageDataResponse(String code, String message) {
        // isSuccess keeps its default of true here, so a different flag must be set separately.
        super(code, message);
    }

    /**
     * 构造方法
     *
     * @param code 编码
     */
    public MessageDataResponse(String code) {
        // Only the code changes here. The message stays "ok" and isSuccess stays true from the
        // base defaults.
        super(code);
    }

    /**
     * 构造方法
     *
     * @param code      编码
     * @param message   消息
     * @param isSuccess 是否成功
     */
    public MessageDataResponse(String code, String message, Boolean isSuccess) {
        // The payload is not set by this form and stays null until setData is called.
        super(code, message, isSuccess);
    }

}
