/*
 * One-method hook, unlike java.io.Closeable: close declares no checked exception.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

/**
 * 下载结束后关闭下载宿主（如 DownloadService）
 */
public interface Closeable {
    void close();
}
