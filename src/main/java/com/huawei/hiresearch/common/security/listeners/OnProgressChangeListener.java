/*
 * Reports progress as currentValue of maxValue, plus either a typed result or a failure Throwable.
 */
package com.huawei.hiresearch.common.security.listeners;

/**
 * 进度监听
 *
 * @param <T> 完成时的结果类型
 */
public interface OnProgressChangeListener<T> {
    void onSuccess(T result);

    void onProgress(int currentValue, int maxValue);

    void onFail(Throwable e);
}
