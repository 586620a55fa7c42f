package com.huawei.hiresearch.bridge.rest.exceptions;

import com.huawei.hiresearch.bridge.exceptions.BridgeException;

/**
 * web service 异常
 */
public class BridgeServiceException
        extends BridgeException {

    public String endpoint;

    /**
     * This default of 500 stays in place for any constructor that does not pass its own status
     * code.
     */
    public int statusCode = 500;

    /**
     * 构造函数
     *
     * @param code     code
     * @param message  消息
     * @param e        e
     * @param endpoint 访问点
     */
    public BridgeServiceException(String code, String message, Throwable e, String endpoint) {
        super(message, e);
        statusCode = 500;
        setCode(code);
        this.endpoint = endpoint;
    }

    /**
     * 构造函数
     *
     * @param code       code
     * @param message    消息
     * @param statusCode 状态码
     * @param endpoint   访问点
     */
    public BridgeServiceException(String code, String message, int statusCode, String endpoint) {
        super(message);
        setCode(code);
        this.statusCode = statusCode;
        this.endpoint = endpoint;
    }

    /**
     * 构造函数
     *
     * @param e          e
     * @param statusCode 状态码
     * @param endpoint   访问点
     */
    public BridgeServiceException(Throwable e, int statusCode, String endpoint) {
        // A null cause gives an empty message instead of failing on getMessage().
        super((e == null) ? "" : e.getMessage(), e);
        this.statusCode = statusCode;
        // "-1" means no code came from the service. The String constructors take their code from
        // the caller instead.
        setCode("-1");
        this.endpoint = endpoint;
    }

    /**
     * 构造函数
     *
     * @param message 消息
     * @param e       e
     */
    public BridgeServiceException(String message, Throwable e) {
        // Delegates with a null endpoint, so the status stays at 500.
        this("-1", message, e, null);
    }

    /**
     * 判断是否相同
     *
     * @param obj obj
     * @return 是否相同
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        BridgeServiceException other = (BridgeServiceException) obj;
        if (endpoint == null) {
            if (other.endpoint != null) {
                return false;
            }
        } else if (!endpoint.equals(other.endpoint)) {
            return false;
        }
        if (getStatusCode() != other.getStatusCode()) {
            return false;
        }
        return getCode() == other.getCode();
    }

    /**
     * 获取rest端点
     *
     * @return rest端点
     */
    public final String getRestEndpoint() {
        return endpoint;
    }

    /**
     * 获取状态码
     *
     * @return 状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 获取hash值
     *
     * @return hash值
     */
    @Override
    public int hashCode() {
        // Only endpoint and status code go into the hash. Objects that equals treats as equal
        // share both, so they get the same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((endpoint == null) ? 0 : endpoint.hashCode());
        result = prime * result + getStatusCode();
        return result;
    }

    /**
     * 设置状态码
     *
     * @param statusCode 状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [statusCode=" + statusCode + ", code=" + getCode() + ", message=" + getMessage() + ", endpoint=" + endpoint + "]";
    }

}
