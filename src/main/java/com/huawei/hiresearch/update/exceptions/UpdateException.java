/*
 * Checked exception for update failures that carries an integer code beside its message; toString
 * shows both, and the code is readable as the public field or through getCode.
 */
package com.huawei.hiresearch.update.exceptions;

/**
 * 版本更新异常，带错误码（msg_&lt;code&gt; 为对应的提示语）
 */
public class UpdateException extends Exception {
    public final int code;

    public UpdateException(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateException{code=" + code + ", message=" + getMessage() + "}";
    }
}
