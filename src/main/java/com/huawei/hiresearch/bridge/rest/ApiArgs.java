/*
 * Holds a Retrofit converter factory and an OkHttp interceptor as a mutable pair, set through the
 * two-argument constructor or the setters. No method here validates or applies them.
 */
package com.huawei.hiresearch.bridge.rest;

import okhttp3.Interceptor;

import retrofit2.Converter;

/**
 * json converter 和拦截器
 */
public class ApiArgs {

    public Converter.Factory factory;

    public Interceptor interceptor;

    public ApiArgs() {
    }

    public Converter.Factory getFactory() {
        return factory;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public void setFactory(Converter.Factory factory) {
        this.factory = factory;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Prints the factory and the interceptor on two lines and uses an empty string for a null
     * field, so with both unset the result is just "\n".
     */
    @Override
    public String toString() {
        String sFactory = "";
        String sInterceptor = "";
        if (factory != null) {
            sFactory = factory.toString();
        }
        if (interceptor != null) {
            sInterceptor = interceptor.toString();
        }
        return String.format("%s\n%s", sFactory, sInterceptor);
    }

    public ApiArgs(Converter.Factory factory, Interceptor interceptor) {
        this.factory = factory;
        this.interceptor = interceptor;
    }
}
