/*
 * Stamps the configured User-Agent, Accept-Language and Project-Code headers onto every outgoing
 * request; the values are fixed at construction and shared by all calls through this client.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求加上 User-Agent、Accept-Language 和项目编号请求头
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * 项目编号请求头
     */
    public static final String PROJECT_CODE_HEADER = "Project-Code";

    public final String userAgent;
    public final String acceptLanguage;
    public final String projectCode;

    public HeaderInterceptor(String userAgent, String acceptLanguage, String projectCode) {
        this.userAgent = userAgent;
        this.acceptLanguage = acceptLanguage;
        this.projectCode = projectCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Null or empty values are skipped, so the request keeps any header it already had;
        // header() replaces an existing value instead of adding a second one.
        if (!Strings.isNullOrEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        if (!Strings.isNullOrEmpty(acceptLanguage)) {
            builder.header("Accept-Language", acceptLanguage);
        }
        if (!Strings.isNullOrEmpty(projectCode)) {
            builder.header(PROJECT_CODE_HEADER, projectCode);
        }
        return chain.proceed(builder.build());
    }
}
