/*
 * Unchecked base exception for Bridge SDK errors, with an optional error code.
 */
package com.huawei.hiresearch.bridge.exceptions;

/**
 * Bridge SDK 异常基类。非受检异常：拦截器在 OkHttp 同步调用中抛出，经 RxJava 适配器转为 onError，
 * 再由各 service 转成 success=false 的响应。
 */
public class BridgeException extends RuntimeException {
    /**
     * 错误码
     */
    public String code;

    /**
     * Neither constructor sets code, so it stays null until setCode is called.
     */
    public BridgeException(String message) {
        super(message);
    }

    public BridgeException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
