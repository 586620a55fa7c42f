package com.huawei.hiresearch.bridge.rest.interceptors;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

/**
 * 用户认证拦截器：既作为 OkHttp 拦截器加入调用链，也作为 Authenticator 处理 401 响应。
 */
public interface AuthenticatorInterceptor extends Interceptor, Authenticator {
}
