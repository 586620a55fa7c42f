package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.net.HttpURLConnection;

/**
 * http message response
 */
public class HttpMessageResponse extends MessageResponse implements Parcelable {
    /**
     * The constant CREATOR
     */
    public static final Creator<HttpMessageResponse> CREATOR = new Creator<HttpMessageResponse>() {
        @Override
        public HttpMessageResponse createFromParcel(Parcel in) {
            return new HttpMessageResponse(in);
        }

        @Override
        public HttpMessageResponse[] newArray(int size) {
            return new HttpMessageResponse[size];
        }
    };
    /**
     * The Status code
     */
    public int statusCode = HttpURLConnection.HTTP_OK;

    /**
     * Instantiates a new Http message response.
     */
    public HttpMessageResponse() {
        super();
    }

    public HttpMessageResponse(Parcel in) {
        super(in);
        if (in != null) {
            // Read after the base fields, the same order writeToParcel uses. A null parcel leaves
            // statusCode at HTTP_OK (200).
            statusCode = in.readInt();
        }
    }

    /**
     * Instantiates a new Http message response.
     *
     * @param message the message
     */
    public HttpMessageResponse(String code, String message) {
        // Constructors without a statusCode keep the default of 200, even when isSuccess is false.
        super(code, message);
    }

    /**
     * Instantiates a new Http message response.
     *
     * @param message   the message
     * @param isSuccess the is success
     */
    public HttpMessageResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }

    /**
     * Instantiates a new Http message response.
     *
     * @param statusCode http status code
     * @param message    the message
     * @param isSuccess  the is success
     */
    public HttpMessageResponse(int statusCode, String code, String message, Boolean isSuccess) {
        // Only this constructor overrides the default status code.
        super(code, message, isSuccess);
        this.statusCode = statusCode;
    }

    /**
     * Gets status code.
     *
     * @return the status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Sets status code.
     *
     * @param statusCode the status code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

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
        if (dest != null) {
            super.writeToParcel(dest, flags);
            // Written after the base fields so subclasses can append their own data after it.
            dest.writeInt(statusCode);
        }
    }
}
