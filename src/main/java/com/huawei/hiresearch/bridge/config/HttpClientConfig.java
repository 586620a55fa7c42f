package com.huawei.hiresearch.bridge.config;

import java.util.concurrent.TimeUnit;

/**
 * 各个接口的配置.
 */
public class HttpClientConfig {
    /**
     * 每个地址最大请求数量.
     */
    public static final int MAXREQUESTSPERHOST = 5;
    /**
     * 最大请求数量.
     */
    public static final int MAXREQUESTS = 64;
    /**
     * 链接请求的超时等待时间.
     */
    public long connectTimeout = 30L;
    /**
     * 链接请求的超时等待单位.
     */
    public TimeUnit connectTimeoutUnit = TimeUnit.SECONDS;
    /**
     * 读取请求的超时等待时间.
     */
    public long readTimeout = 30L;
    /**
     * 读取请求的超时等待单位.
     */
    public TimeUnit readTimeoutUnit = TimeUnit.SECONDS;
    /**
     * 请求超时等待时间.
     */
    public long writeTimeout = 30L;
    /**
     * 请求超时等待单位.
     */
    public TimeUnit writeTimeoutUnit = TimeUnit.SECONDS;
    /**
     * 失败重连设置.
     */
    public boolean retryOnConnectionFailure = false;
    /**
     * Defaults to false. This class only stores and returns it.
     */
    public boolean trustCertificates = false;
    /**
     * 最大流量请求.
     */
    public int maxRequests = MAXREQUESTS;
    /**
     * 最大请求地址流量.
     */
    public int maxRequestsPerHost = MAXREQUESTSPERHOST;

    /**
     * Defaults are 30 seconds for each timeout, no retry on connection failure, 64 requests in
     * total and 5 per host.
     */
    public HttpClientConfig() {
    }

    /**
     * 配置.
     *
     * @param connectTimeout 链接超时等待时间
     * @param readTimeout    读取超时等待时间
     * @param writeTimeout   请求超时等待时间
     */
    public HttpClientConfig(long connectTimeout, long readTimeout, long writeTimeout) {
        // The units stay at the SECONDS default, so passing 30 means 30 seconds.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    /**
     * 配置.
     *
     * @param connectTimeout  链接超时等待时间
     * @param readTimeout     读取超时等待时间
     * @param writeTimeout    请求超时等待时间
     * @param timeoutTimeUnit 请求等待单位
     */
    public HttpClientConfig(long connectTimeout, long readTimeout, long writeTimeout, TimeUnit timeoutTimeUnit) {
        // One unit applies to all three timeouts. (500, 500, 500, MILLISECONDS) gives half a
        // second each.
        this.connectTimeout = connectTimeout;
        this.connectTimeoutUnit = timeoutTimeUnit;
        this.readTimeout = readTimeout;
        this.readTimeoutUnit = timeoutTimeUnit;
        this.writeTimeout = writeTimeout;
        this.writeTimeoutUnit = timeoutTimeUnit;
    }

    /**
     * 配置.
     *
     * @param connectTimeout       链接超时等待时间
     * @param readTimeout          读取超时等待时间
     * @param writeTimeout         请求超时等待时间
     * @param retryOnFailureConect 是否失败重连
     */
    public HttpClientConfig(
            long connectTimeout,
            long readTimeout,
            long writeTimeout,
            boolean retryOnFailureConect) {
        // The units stay SECONDS here, unlike the five-argument form.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.retryOnConnectionFailure = retryOnFailureConect;
    }

    /**
     * 配置.
     *
     * @param connectTimeout       链接超时等待时间
     * @param readTimeout          读取超时等待时间
     * @param writeTimeout         请求超时等待时间
     * @param timeoutTimeUnit      请求等待单位
     * @param retryOnFailureConect 是否失败重连
     */
    public HttpClientConfig(
            long connectTimeout,
            long readTimeout,
            long writeTimeout,
            TimeUnit timeoutTimeUnit,
            boolean retryOnFailureConect) {
        this.connectTimeout = connectTimeout;
        this.connectTimeoutUnit = timeoutTimeUnit;
        this.readTimeout = readTimeout;
        this.readTimeoutUnit = timeoutTimeUnit;
        this.writeTimeout = writeTimeout;
        this.writeTimeoutUnit = timeoutTimeUnit;
        this.retryOnConnectionFailure = retryOnFailureConect;
    }

    public long getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * 获取链接等待格式.
     */
    public TimeUnit getConnectTimeoutUnit() {
        return this.connectTimeoutUnit;
    }

    /**
     * 获取最大请求流量.
     *
     * @return 最大请求流量
     */
    public int getMaxRequests() {
        return this.maxRequests;
    }

    /**
     * 获取最大请求地址流量.
     *
     * @return 最大请求流量
     */
    public int getMaxRequestsPerHost() {
        return this.maxRequestsPerHost;
    }

    /**
     * 获取请求读取等待时间.
     *
     * @return 请求读取等待时间
     */
    public long getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * 获取请求读取等待时间格式.
     *
     * @return 请求读取等待时间格式
     */
    public TimeUnit getReadTimeoutUnit() {
        return this.readTimeoutUnit;
    }

    /**
     * 获取失败重连.
     *
     * @return 是否失败重连
     */
    public boolean getRetryOnConnectionFailure() {
        return this.retryOnConnectionFailure;
    }

    /**
     * 获取请求等待时间.
     *
     * @return 获取请求等待时间
     */
    public long getWriteTimeout() {
        return this.writeTimeout;
    }

    /**
     * 获取请求等待时间格式.
     *
     * @return 获取请求等待时间格式
     */
    public TimeUnit getWriteTimeoutUnit() {
        return this.writeTimeoutUnit;
    }

    /**
     * 是否开启证书认证.
     *
     * @return 是否开启
     */
    public boolean isTrustCertificates() {
        return this.trustCertificates;
    }

    /**
     * 设置链接等待时间.
     *
     * @param connectTimeout 等待时间
     */
    public void setConnectTimeout(long connectTimeout) {
        // The value and its unit are separate fields. setConnectTimeout(500) with the SECONDS
        // default means 500 seconds, not milliseconds.
        this.connectTimeout = connectTimeout;
    }

    /**
     * 设置链接等待单位.
     *
     * @param timeoutTimeUnit 等待单位
     */
    public void setConnectTimeoutUnit(TimeUnit timeoutTimeUnit) {
        this.connectTimeoutUnit = timeoutTimeUnit;
    }

    /**
     * 设置最大请求流量.
     *
     * @param maxRequests 最大请求流量
     */
    public void setMaxRequests(int maxRequests) {
        // Nothing keeps maxRequestsPerHost at or below this value, and nothing rejects zero or
        // negatives.
        this.maxRequests = maxRequests;
    }

    /**
     * 设置最大请求地址流量.
     *
     * @param maxRequestsPerHost 最大请求流量
     */
    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        this.maxRequestsPerHost = maxRequestsPerHost;
    }

    /**
     * 设置读取等待时间.
     *
     * @param readTimeout 请求读取等待时间
     */
    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * 设置请求读取等待时间格式.
     *
     * @param timeoutTimeUnit 请求读等待时间格式
     */
    public void setReadTimeoutUnit(TimeUnit timeoutTimeUnit) {
        this.readTimeoutUnit = timeoutTimeUnit;
    }

    /**
     * 设置失败重连.
     *
     * @param retryOnConnectionFailure 是否失败重连
     */
    public void setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }

    /**
     * 是否开启证书认证.
     *
     * @param trustCertificates 开启证书
     */
    public void setTrustCertificates(boolean trustCertificates) {
        this.trustCertificates = trustCertificates;
    }

    /**
     * 设置请求等待时间.
     *
     * @param timeout 获取请求等待时间
     */
    public void setWriteTimeout(long timeout) {
        this.writeTimeout = timeout;
    }

    /**
     * 设置请求等待时间格式.
     *
     * @param timeoutTimeUnit 请求等待时间格式
     */
    public void setWriteTimeoutUnit(TimeUnit timeoutTimeUnit) {
        this.writeTimeoutUnit = timeoutTimeUnit;
    }
}
