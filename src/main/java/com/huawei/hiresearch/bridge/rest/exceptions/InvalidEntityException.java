/*
 * Signals a rejected service call, always with code "-1" and status 400, and can carry a map from
 * string keys to lists of strings. Equality and hashing start from the parent's endpoint, status
 * and code and then add this map.
 */
package com.huawei.hiresearch.bridge.rest.exceptions;

import java.util.List;
import java.util.Map;

/**
 * 无效实例异常
 */
public class InvalidEntityException
        extends BridgeServiceException {

    public final Map<String, List<String>> errors;

    /**
     * 构造函数
     *
     * @param message 错误消息
     */
    public InvalidEntityException(String message) {
        super("-1", message, 400, null);
        // This constructor leaves the map null, so getErrors returns null.
        errors = null;
    }

    /**
     * 构造函数
     *
     * @param message  错误消息
     * @param errors   错误
     * @param endpoint 接口访问点
     */
    public InvalidEntityException(String message, Map<String, List<String>> errors, String endpoint) {
        super("-1", message, 400, endpoint);
        this.errors = errors;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (!super.equals(obj)) {
            return false;
        } else if (InvalidEntityException.class != obj.getClass()) {
            return false;
        }
        InvalidEntityException other = (InvalidEntityException) obj;
        // Two null maps count as equal, but a null map never equals a non-null one.
        if (errors == null) {
            if (other.errors != null) {
                return false;
            }
        } else if (!errors.equals(other.errors)) {
            return false;
        }
        return true;
    }

    /**
     * 获取错误
     *
     * @return 错误
     */
    public Map<String, List<String>> getErrors() {
        return errors;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the parent's hash of endpoint and status and adds the map's hash, with 0 for
        // null, so objects equal under equals hash alike.
        int result = super.hashCode();
        result = prime * result + ((errors == null) ? 0 : errors.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "InvalidEntityException [errors=" + getErrors() + ", statusCode=" + getStatusCode() + ", endpoint=" + getRestEndpoint() + ", code=" + getCode() + ", message="
                + getMessage() + "]";
    }

}
