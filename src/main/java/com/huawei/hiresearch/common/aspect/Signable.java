/*
 * Has a single method, so it can also be implemented by a lambda.
 */
package com.huawei.hiresearch.common.aspect;

/**
 * 可做签名校验的对象
 */
public interface Signable {
    void signatureVerify();
}
