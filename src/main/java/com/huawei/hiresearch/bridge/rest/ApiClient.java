/*
 * Builds Retrofit API implementations for the Bridge server. Each public getter assembles a
 * converter list and an interceptor list. getHttpClientBuilder turns the interceptors, timeouts
 * and optional certificate pinning into an OkHttpClient. getRetrofit then adds dispatcher limits,
 * the base URL and the RxJava2 call adapter before creating the interface proxy. The session-aware
 * variants share one UserSessionInfoManager in sessionProviders, which is created lazily unless
 * setSessionProviders was called first. Each client keeps the manager that was current when it was
 * built.
 */
package com.huawei.hiresearch.bridge.rest;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.rest.api.AuthenticationApi;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticationHandler;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.HeaderInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.UserSessionInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.WarningHeaderInterceptor;
import com.huawei.hiresearch.bridge.util.NobodyConverterFactory;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    public static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Bridge服务端域名SPKI的证书列表，提供三个Hash值
     */
    public static final String PINS1 = "sha256/I8gVDPyl0WnILScOU4Agyx3tlM4xVr1bqErWgexFWYE=";
    public static final String PINS2 = "sha256/7OrVER1djNO1n973ik5pn3X3z2McXLh4/UHg4gcP8Qs=";
    public static final String PINS3 = "sha256/JdSRPPWHCXQU0p0m9sGxlCzW1k6vRdD8+BUmrbqW0yQ=";

    /**
     * Static, so these two interceptor instances are shared by every client built by any
     * ApiClient.
     */
    public static final Interceptor WARNING_INTERCEPTOR = new WarningHeaderInterceptor();
    public static final Interceptor LOGGING_INTERCEPTOR = new LoggingInterceptor();

    public final BridgeConfig bridgeConfig;
    public final HttpClientConfig httpClientConfig;
    /**
     * Created lazily under synchronized(this) in the private two-argument
     * getClientWithInterceptors, or replaced through setSessionProviders; each client captures the
     * value current at build time.
     */
    public UserSessionInfoManager sessionProviders;

    public ApiClient(BridgeConfig bridgeConfig, HttpClientConfig httpClientConfig) {
        this.bridgeConfig = bridgeConfig;
        this.httpClientConfig = httpClientConfig;
    }

    /**
     * 弱网请求处理
     *
     * @param httpClient OkHttpClient
     * @return httpClient
     */
    private OkHttpClient adaptWeakNetwork(OkHttpClient httpClient) {
        // HttpClientConfig's dispatcher limits are applied only when the client retries on
        // connection failure, which OkHttp enables by default. Otherwise only a debug line is
        // logged and the dispatcher keeps its own limits.
        boolean enableRetry = httpClient.retryOnConnectionFailure();
        if (enableRetry) {
            httpClient.dispatcher().setMaxRequests(httpClientConfig.getMaxRequests());
            httpClient.dispatcher().setMaxRequestsPerHost(httpClientConfig.getMaxRequestsPerHost());
        } else {
            Logger.d(TAG, "retryOnConnectionFailure", "fail");
        }
        return httpClient;
    }

    /**
     * 构建OkHttpClient
     *
     * @param interceptorsParam 拦截器List
     * @return OkHttpClient
     */
    private OkHttpClient.Builder getHttpClientBuilder(List<Interceptor> interceptorsParam) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 环境2时对Bridge服务端域名启用证书锁定
        if (bridgeConfig.getEnv() == 2) {
            // The host comes from the base URL. A null or malformed URL leaves it as the empty
            // string, and that string is still what the pinner receives as its host pattern.
            String baseUrlHost = "";
            if (bridgeConfig.getBaseUrl() != null) {
                try {
                    URL url = new URL(bridgeConfig.getBaseUrl());
                    baseUrlHost = url.getHost();
                } catch (MalformedURLException e) {
                    baseUrlHost = "";
                }
            }
            builder.certificatePinner(new CertificatePinner.Builder().add(
                    baseUrlHost, PINS1, PINS2, PINS3).build());
        }
        // Timeout values and their units come directly from HttpClientConfig.
        builder
            .connectTimeout(httpClientConfig.getConnectTimeout(), httpClientConfig.getConnectTimeoutUnit())
            .readTimeout(httpClientConfig.getReadTimeout(), httpClientConfig.getReadTimeoutUnit())
            .writeTimeout(httpClientConfig.getWriteTimeout(), httpClientConfig.getWriteTimeoutUnit());

        // 构建拦截器
        if (interceptorsParam != null) {
            for (Interceptor interceptor : interceptorsParam) {
                builder.addInterceptor(interceptor);
            }
        }

        return builder.addInterceptor(
            new HeaderInterceptor(bridgeConfig.getUserAgent(), bridgeConfig.getAcceptLanguage(),
                bridgeConfig.getProjectCode())).addInterceptor(WARNING_INTERCEPTOR)
            .addInterceptor(LOGGING_INTERCEPTOR);
    }

    private Retrofit getRetrofit(OkHttpClient client, List<Converter.Factory> factories) {
        client = adaptWeakNetwork(client);
        Retrofit.Builder builder = getRetrofitBuilder().baseUrl(bridgeConfig.getBaseUrl()).client(client);

        // Retrofit consults converters in the order they were added and uses the first that
        // handles a type, so the first slot takes priority. With a null list, neither
        // NobodyConverterFactory nor any other converter is registered.
        if (factories != null) {
            // NobodyConverterFactory 放到convert队列中的首位
            builder = builder.addConverterFactory(NobodyConverterFactory.create());
            for (Converter.Factory factory : factories) {
                builder = builder.addConverterFactory(factory);
            }
        }
        // Lets interface methods return Observable and the other RxJava 2 types.
        builder = builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    private Retrofit.Builder getRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Gets the API.
     *
     * @param interfaceType API interface class
     * @return API implementation
     */
    public <T> T getClient(Class<T> interfaceType) {
        // 添加json转换工厂，以GSON为json序列化库对retrofit请求结果、响应结果进行转换
        Preconditions.checkNotNull(interfaceType);
        // A null interfaceType fails the check above with NullPointerException. This plain client
        // has Gson conversion and the error-response interceptor but no session or authenticator
        // handling. The lazy session setup below also uses it to build AuthenticationApi.
        List<Converter.Factory> factories = new ArrayList<>();
        factories.add(GsonConverterFactory.create(GsonUtils.GSON));

        // Receives whatever sessionProviders holds now, which is null if no manager has been set
        // or created yet.
        Interceptor errorInterceptor = new ErrorResponseInterceptor(this.sessionProviders);
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(errorInterceptor);

        return getRetrofit(getHttpClientBuilder(interceptors).build(), factories).create(interfaceType);
    }

    /**
     * Gets the API.
     *
     * @param interfaceType API interface class
     * @return API implementation
     */
    public <T> T getClientWithInterceptors(Class<T> interfaceType) {
        // Session-aware client with Gson conversion; it delegates to the private two-argument
        // overload.
        List<Converter.Factory> factories = new ArrayList<>();
        factories.add(GsonConverterFactory.create(GsonUtils.GSON));
        return getClientWithInterceptors(interfaceType, factories);
    }

    /**
     * Gets the API.
     *
     * @param interfaceType API interface class
     * @return API implementation
     */
    public <T> T getClientWithInterceptorsNoConvertor(Class<T> interfaceType) {
        // Same session-aware client, but with ScalarsConverterFactory, so bodies map to String and
        // primitives instead of Gson-parsed objects.
        List<Converter.Factory> factories = new ArrayList<>();
        factories.add(ScalarsConverterFactory.create());
        return getClientWithInterceptors(interfaceType, factories);
    }

    /**
     * 返回APIClient对外提供的接口,这里可以添加多个额外需要的拦截器
     *
     * 自定义拦截器、json转化器，具有错误处理和用户会话状态验证
     *
     * @param interfaceType 接口class
     * @param authenticator 用户认证拦截器
     * @param converterFactoryList json转化器列表
     * @return API实现
     */
    public <T> T getCustomClientWithInterceptors(Class<T> interfaceType, AuthenticatorInterceptor authenticator,
        List<Converter.Factory> converterFactoryList, List<Interceptor> interceptors) {
        // The internal overload appends to interceptors, so the list must be non-null and mutable;
        // an immutable list such as Arrays.asList throws UnsupportedOperationException.
        return getClientWithInterceptors(interfaceType, authenticator, converterFactoryList, interceptors);
    }

    public UserSessionInfoManager getUserSessionInfoProvider() {
        return sessionProviders;
    }

    public void setSessionProviders(UserSessionInfoManager sessionProvider) {
        this.sessionProviders = sessionProvider;
    }

    /**
     * 自定义拦截器，具有错误处理和用户会话状态验证
     *
     * @param interfaceType 接口class
     * @param authenticator 用户认证拦截器
     * @return API实现
     */
    public <T> T getCustomClientWithInterceptors(Class<T> interfaceType, AuthenticatorInterceptor authenticator,
        List<Interceptor> interceptors) {
        // Matches the four-argument form with a single Gson converter; the caller's interceptors
        // list is appended to in the same way.
        List<Converter.Factory> converterFactoryList = new ArrayList<>();
        converterFactoryList.add(GsonConverterFactory.create(GsonUtils.GSON));
        return getClientWithInterceptors(interfaceType, authenticator, converterFactoryList, interceptors);
    }

    /**
     * 内部实现
     *
     * @param interfaceType 接口class
     * @return API实现
     */
    private <T> T getClientWithInterceptors(Class<T> interfaceType, List<Converter.Factory> factories) {
        // 添加user session 拦截器
        synchronized (this) {
            // The synchronized block makes concurrent first calls through this path create a
            // single manager. The manager wraps a plain getClient(AuthenticationApi.class), whose
            // error interceptor receives the field while it is still null.
            if (this.sessionProviders == null) {
                AuthenticationApi authenticationApi = getClient(AuthenticationApi.class);
                this.sessionProviders = new UserSessionInfoManager(authenticationApi);
            }
        }
        // A null factories argument becomes an empty list, which passes getRetrofit's null check,
        // so NobodyConverterFactory is still registered even though no other converter is.
        if (factories == null) {
            factories = new ArrayList<>();
        }

        final UserSessionInfoManager sessionProviders = this.sessionProviders;
        List<Interceptor> interceptors = new ArrayList<>();
        // The session interceptor is placed before the authentication handler; the handler is also
        // passed on to become OkHttp's authenticator.
        Interceptor sessionInterceptor = new UserSessionInterceptor(sessionProviders);

        AuthenticationHandler authenticator = new AuthenticationHandler(this.sessionProviders);
        interceptors.add(sessionInterceptor);
        interceptors.add(authenticator);

        T api = getClientWithInterceptors(interfaceType, authenticator, factories, interceptors);
        return api;
    }

    /**
     * 自定义拦截器
     *
     * @param interfaceType 接口class
     * @param authenticator 用户认证拦截器
     * @return API实现
     */
    public <T> T getCustomClientWithInterceptors(Class<T> interfaceType, AuthenticatorInterceptor authenticator) {
        // Unlike the session-aware overloads, this one accepts a null authenticator: the client
        // then carries only the error interceptor added downstream and no OkHttp authenticator.
        List<Converter.Factory> converterFactoryList = new ArrayList<>();
        converterFactoryList.add(GsonConverterFactory.create(GsonUtils.GSON));
        List<Interceptor> interceptors = new ArrayList<>();
        if (authenticator != null) {
            interceptors.add(authenticator);
        }
        return getClientWithInterceptors(interfaceType, authenticator, converterFactoryList, interceptors);
    }

    /**
     * 内部实现
     *
     * @param interfaceType 接口class
     * @return API实现
     */
    private <T> T getClientWithInterceptors(Class<T> interfaceType, AuthenticatorInterceptor authenticator,
        List<Converter.Factory> converterFactoryList, List<Interceptor> interceptors) {
        // The error interceptor goes after the interceptors already in the list, then the
        // authenticator is added. All of them run before the header, warning and logging
        // interceptors, and the error interceptor captures sessionProviders as it is at this
        // moment.
        Interceptor errorInterceptor = new ErrorResponseInterceptor(this.sessionProviders);
        interceptors.add(errorInterceptor);
        if (authenticator != null) {
            interceptors.add(authenticator);
        }
        OkHttpClient.Builder builder = getHttpClientBuilder(interceptors);
        if (authenticator != null) {
            // The authenticator also runs as OkHttp's Authenticator, which OkHttp calls on a 401
            // challenge to obtain a retried request.
            builder.authenticator(authenticator);
        }
        OkHttpClient client = builder.build();

        return getRetrofit(client, converterFactoryList).create(interfaceType);
    }
}
