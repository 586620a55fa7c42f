package com.huawei.hiresearch.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 消息
 */
public class MessageResponse {

    /**
     * 消息id
     */
    @SerializedName("code")
    public String code = "0";

    /**
     * 消息
     */
    @SerializedName("message")
    public String message = "ok";

    /**
     * 是否成功
     */
    public Boolean isSuccess = true;

    /**
     * 构造方法
     */
    public MessageResponse() {

        super();
    }

    /**
     * 内容转换.
     *
     * @param source 来源对象
     * @param target 目的对象
     * @return 目的对象
     */
    private MessageResponse copy(MessageResponse source, MessageResponse target) {

        // Copies only the code, the message and the success flag. Subclass fields such as a status
        // code or payload are left untouched on the target.
        target.setCode(source.getCode());
        target.setMessage(source.getMessage());
        target.setSuccess(source.getSuccess());

        return target;
    }

    /**
     * 复制到目标消息类中.
     *
     * @param target 目标业务引用对象
     * @return 目标消息引用对象
     */
    public MessageResponse copy2Target(MessageResponse target) {

        // Writes this object's values into target and returns target, not this.
        return copy(this, target);
    }

    /**
     * 从源消息类中复制到引用对象中
     *
     * @param source 来源消息引用对象
     * @return 目标消息引用对象
     */
    public MessageResponse copyFrom(MessageResponse source) {

        // Overwrites this object's code, message and flag with those of source, then returns this.
        return copy(source, this);
    }

    /**
     * 获取消息编码
     *
     * @return 消息编码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取消息内容
     *
     * @return 消息内容
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取是否成功
     *
     * @return 是否成功
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    /**
     * 设置消息编码
     *
     * @param code 消息编码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置消息
     *
     * @param message 消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置是否成功
     *
     * @param isSuccess 是否成功
     */
    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * 转成json格式
     *
     * @return json格式的对象
     */
    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    /**
     * 构造方法
     *
     * @param code    消息编码
     * @param message 消息内容
     */
    public MessageResponse(String code, String message) {
        // The given code and message replace the "0" and "ok" defaults even when they are null.
        // isSuccess stays true.
        this.code = code;
        this.message = message;
    }

    /**
     * 构造方法
     *
     * @param code 消息编码
     */
    public MessageResponse(String code) {
        // The message keeps its default "ok" and the flag stays true.
        this.code = code;
    }

    /**
     * 构造方法
     *
     * @param code      消息编码
     * @param message   消息内容
     * @param isSuccess 是否成功
     */
    public MessageResponse(String code, String message, Boolean isSuccess) {
        // Delegates first so the code and message are set, then replaces the default true flag. A
        // null isSuccess is stored as given.
        this(code, message);
        this.isSuccess = isSuccess;
    }
}
