package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * http message data response
 *
 * @param <T> data类型
 */
public class HttpMessageDataResponse<T> extends HttpMessageResponse implements Parcelable {
    /**
     * The constant CREATOR
     */
    public static final Creator<HttpMessageDataResponse> CREATOR = new Creator<HttpMessageDataResponse>() {
        @Override
        public HttpMessageDataResponse createFromParcel(Parcel in) {
            // Always builds the raw type, so T is not known here; data comes back as whatever
            // Parcelable class was written.
            return new HttpMessageDataResponse(in);
        }

        @Override
        public HttpMessageDataResponse[] newArray(int size) {
            return new HttpMessageDataResponse[size];
        }
    };
    /**
     * T 响应数据
     */
    public T data;

    /**
     * Instantiates a new Http message data response.
     */
    public HttpMessageDataResponse() {
        super();
    }

    public HttpMessageDataResponse(Parcel in) {
        super(in);
        // Read order must match writeToParcel: base fields, statusCode, then the data class name,
        // then the data itself.
        if (in != null) {
            String dataClassName = in.readString();
            // a null class name means no data was written
            if (dataClassName != null) {
                try {
                    // Uses the loader of the named class so readParcelable can find its CREATOR.
                    // If that class cannot be loaded, data is left null instead of failing the
                    // whole response.
                    data = in.readParcelable(Class.forName(dataClassName).getClassLoader());
                } catch (ClassNotFoundException e) {
                    data = null;
                }
            }
        }
    }

    /**
     * Instantiates a new Http message data response.
     *
     * @param message the message
     */
    public HttpMessageDataResponse(String code, String message) {
        super(code, message);
    }

    /**
     * Instantiates a new Http message data response.
     *
     * @param message   the message
     * @param isSuccess the is success
     */
    public HttpMessageDataResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }

    /**
     * Instantiates a new Http message data response.
     *
     * @param statusCode http status code
     * @param message    the message
     * @param isSuccess  the is success
     */
    public HttpMessageDataResponse(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    /**
     * Instantiates a new Http message data response.
     *
     * @param data       the data
     * @param statusCode the statusCode
     * @param message    the message
     * @param isSuccess  the isSuccess
     */
    public HttpMessageDataResponse(T data, int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
        this.data = data;
    }

    /**
     * Gets data.
     *
     * @return T data
     */
    public T getData() {
        return this.data;
    }

    /**
     * Sets data.
     *
     * @param data data
     */
    public HttpMessageDataResponse<T> setData(T data) {
        // Returns this so calls can be chained after construction.
        this.data = data;
        return this;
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
            // Only Parcelable data is written; any other T, such as a String or a List, is dropped
            // and reads back as null.
            if ((data != null) && (data instanceof Parcelable)) {
                dest.writeString(data.getClass().getName());
                dest.writeParcelable((Parcelable) data, flags);
            } else {
                // The null class name is the marker the parcel constructor checks to skip reading
                // data.
                dest.writeString(null);
            }
        }
    }
}
