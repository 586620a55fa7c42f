/*
 * Unchecked, so storage failures need no throws clause; only a message is carried.
 */
package com.huawei.hiresearch.common.storage.exceptions;

/**
 * 本地存储异常
 */
public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}
