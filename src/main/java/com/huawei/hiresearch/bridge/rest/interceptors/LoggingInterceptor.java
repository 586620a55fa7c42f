/*
 * Logs at debug level each call's method, encoded path, response code and elapsed wall time in
 * milliseconds.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录请求方法、路径、响应码和耗时（不记录请求头和内容）。无状态，可被多个客户端共用。
 */
public class LoggingInterceptor implements Interceptor {
    public static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The timing spans chain.proceed, so it covers every interceptor and the network below
        // this one; a call that throws is never logged here.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.d(TAG, "intercept", "{0} {1} -> {2} ({3} ms)", new String[] {request.method(),
            request.url().encodedPath(), String.valueOf(response.code()),
            String.valueOf(System.currentTimeMillis() - start)});
        return response;
    }
}
