package com.huawei.hiresearch.bridge.model.response.base;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * message data response
 *
 * @param <T>,泛型，即响应的数据载体
 */
public class MessageDataResponse<T> extends MessageResponse {
    /**
     * The Resp data
     */
    public T respData;

    /**
     * Instantiates a new Message data response.
     */
    public MessageDataResponse() {
    }

    /**
     * Instantiates a new Message data response.
     *
     * @param code 响应码
     */
    public MessageDataResponse(String code) {
        // message and isSuccess keep their defaults, "ok" and true.
        super(code);
    }

    /**
     * Gets resp data.
     *
     * @return the resp data
     */
    public T getData() {
        // Reads respData. The accessors say "data", but Gson output from toString uses the key
        // "respData".
        return this.respData;
    }

    /**
     * Sets resp data.
     *
     * @param data the data
     */
    public void setData(T data) {
        // This class does not override writeToParcel, so respData is not carried when the object
        // is parceled; only the base fields are.
        this.respData = data;
    }

    /**
     * To string
     *
     * @return json String
     */
    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * Response超类构造函数
     *
     * @param data      真正要请求的数据类型，如果不请求数据，就传Object类型
     * @param message   响应对象的message字段信息
     * @param isSuccess 响应对象的请求是否成功
     */
    public MessageDataResponse(T data, String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
        this.respData = data;
    }

    public MessageDataResponse(String code, String message) {
        super(code, message);
    }

    public MessageDataResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }
}
