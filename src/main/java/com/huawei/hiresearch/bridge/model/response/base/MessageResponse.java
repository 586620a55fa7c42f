package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * message response
 */
public class MessageResponse implements Parcelable {
    /**
     * The constant CREATOR
     */
    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };
    /**
     * 响应码
     */
    @SerializedName("code")
    public String code = "0";
    /**
     * 面向开发人员，对应上面的code
     * 面向用户，描述详细错误信息
     */
    @SerializedName("message")
    public String message = "ok";
    /**
     * 请求是否成功。默认成功。
     */
    public Boolean isSuccess = true;

    /**
     * Instantiates a new Message response.
     */
    public MessageResponse() {
    }

    public MessageResponse(Parcel in) {
        // A null parcel leaves the defaults "0", "ok" and true.
        if (in != null) {
            // Read order code, isSuccess, message must match writeToParcel exactly.
            code = in.readString();
            byte tmpIsSuccess = in.readByte();
            // Decodes the three-state flag: 0 becomes null, 1 true, any other byte false.
            isSuccess = tmpIsSuccess == 0 ? null : tmpIsSuccess == 1;
            message = in.readString();
        }
    }

    /**
     * Instantiates a new Message response.
     *
     * @param code the code
     */
    public MessageResponse(String code) {
        // message and isSuccess keep their defaults, "ok" and true.
        this.code = code;
    }

    /**
     * Instantiates a new Message response.
     *
     * @param code    the code
     * @param message the message
     */
    public MessageResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Instantiates a new Message response.
     *
     * @param code      the code
     * @param message   the message
     * @param isSuccess the is success
     */
    public MessageResponse(String code, String message, Boolean isSuccess) {
        // isSuccess may be null here; it is stored as null and survives parceling as byte 0.
        this(code, message);
        this.isSuccess = isSuccess;
    }

    /**
     * Gets code.
     *
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets code.
     *
     * @param code the code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets success.
     *
     * @return the success
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    /**
     * Sets success.
     *
     * @param success the success
     */
    public void setSuccess(Boolean success) {
        isSuccess = success;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null dest writes nothing; subclasses skip their own fields in that case as well.
        if (dest != null) {
            dest.writeString(code);
            // Byte encoding 0 = null, 1 = true, 2 = false, so a null isSuccess is not turned into
            // false.
            dest.writeByte((byte) (isSuccess == null ? 0 : isSuccess ? 1 : 2));
            dest.writeString(message);
        }
    }
}
