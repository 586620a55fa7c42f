/*
 * Logs the server's Warning response header, when present, together with the request method and
 * path, and returns the response untouched.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 记录服务端返回的 Warning 响应头。无状态，可被多个客户端共用。
 */
public class WarningHeaderInterceptor implements Interceptor {
    public static final String TAG = "WarningHeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // OkHttp's header() gives only the last value when the server sends several Warning
        // headers.
        String warning = response.header("Warning");
        if (warning != null) {
            Logger.w(TAG, "intercept", "{0} {1}: {2}", new String[] {chain.request().method(),
                chain.request().url().encodedPath(), warning});
        }
        return response;
    }
}
