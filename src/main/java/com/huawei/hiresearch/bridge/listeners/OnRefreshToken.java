/*
 * Two-outcome callback for a session refresh; onFailure carries no cause.
 */
package com.huawei.hiresearch.bridge.listeners;

/**
 * session 刷新结果回调
 */
public interface OnRefreshToken {
    void onSuccess();

    void onFailure();
}
