/*
 * Wraps the next Retrofit response converter so that empty bodies are replaced before that
 * converter parses them.
 */
package com.huawei.hiresearch.bridge.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sits first in the converter list. A response with an empty body is read as "{}" (or "" for a
 * String), so calls such as quit that answer 200 without a body still emit an object; any other
 * body goes to the next converter unchanged.
 */
public class NobodyConverterFactory extends Converter.Factory {
    public static NobodyConverterFactory create() {
        return new NobodyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // nextResponseBodyConverter returns the converter after this factory, so the wrapper never
        // delegates to itself.
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // bytes() reads and closes the whole body, so a new body has to be built from the
                // same bytes before delegating.
                byte[] bytes = body.bytes();
                if (bytes.length == 0) {
                    if (type == String.class) {
                        return "";
                    }
                    bytes = "{}".getBytes("UTF-8");
                }
                // The original content type is kept, so the delegate sees the same media type with
                // either the original or the substituted bytes.
                return delegate.convert(ResponseBody.create(body.contentType(), bytes));
            }
        };
    }
}
