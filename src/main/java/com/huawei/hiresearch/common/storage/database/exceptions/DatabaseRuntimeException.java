/*
 * Unchecked exception for database failures that can carry an optional string error code alongside
 * its message and cause.
 */
package com.huawei.hiresearch.common.storage.database.exceptions;

public class DatabaseRuntimeException extends RuntimeException {
    public String errorCode;

    public DatabaseRuntimeException() {
    }

    public DatabaseRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DatabaseRuntimeException(String message) {
        super(message);
    }

    public DatabaseRuntimeException(Throwable cause) {
        super(cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns this so the code can be set inline, e.g. throw new
     * DatabaseRuntimeException(msg).setErrorCode(code); errorCode stays null until set.
     */
    public DatabaseRuntimeException setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }
}
