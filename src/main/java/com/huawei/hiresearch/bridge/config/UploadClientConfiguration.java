/*
 * Carries the tuning values for the chunked upload client: connection and socket timeouts in
 * milliseconds, concurrency, retry count and an HTTP DNS flag. The no-argument constructor keeps
 * the field defaults of 60000 ms, 5 requests and 3 retries, while the five-argument one replaces
 * all five values without checks. HWDataAdapterImpl copies the timeouts, retries and concurrency
 * into an ObsConfiguration and also uses maxConcurrentRequest as its part-upload task count, where
 * 0 means 5.
 */
package com.huawei.hiresearch.bridge.config;

/**
 * 分块上传客户端配置.
 */
public class UploadClientConfiguration {
    /**
     * 1000 * 60 = 60000 ms, one minute, the same as socketTimeout.
     */
    public int connectionTimeout = 1000 * 60;
    public int socketTimeout = 1000 * 60;
    public int maxConcurrentRequest = 5;
    public int maxErrorRetry = 3;
    public boolean httpDnsEnable = true;

    public UploadClientConfiguration() {

    }

    /**
     * 获取客户端配置信息.
     *
     * @param connectionTimeout 链接超时时间
     * @param socketTimeout 请求超时时间
     * @param maxConcurrentRequest 最大并发请求数量
     * @param maxErrorRetry 最大错误重试次数
     * @param httpDnsEnable httpdns开启状态
     */
    public UploadClientConfiguration(int connectionTimeout, int socketTimeout, int maxConcurrentRequest,
                                  int maxErrorRetry, boolean httpDnsEnable) {
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
        this.maxConcurrentRequest = maxConcurrentRequest;
        this.maxErrorRetry = maxErrorRetry;
        this.httpDnsEnable = httpDnsEnable;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public boolean isHttpDnsEnable() {
        return httpDnsEnable;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setHttpDnsEnable(boolean httpDnsEnable) {
        this.httpDnsEnable = httpDnsEnable;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
