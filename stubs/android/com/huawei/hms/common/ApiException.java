// Stands in for com.huawei.hms.common.ApiException of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hms.common;

/**
 * A failed sign-in call, with its status code.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
