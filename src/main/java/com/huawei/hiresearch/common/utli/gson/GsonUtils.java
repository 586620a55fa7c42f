/*
 * Holds one shared Gson set up with the byte[], LocalDate and DateTime adapters, HTML escaping off
 * and nulls written, plus a factory that builds the same setup with one extra adapter; fromJson
 * and toString both go through the shared instance.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GsonUtils {
    /**
     * With escaping disabled, characters such as '<' and '=' are written literally, and
     * serializeNulls writes null fields as null instead of dropping them.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
            .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
            .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
            .disableHtmlEscaping()
            .serializeNulls()
            .create();

    /**
     * Builds a fresh Gson on every call; obj must be one of the adapter kinds Gson accepts in
     * registerTypeAdapter, or Gson rejects it.
     */
    public static Gson createGSON(Type type, Object obj){
        return new GsonBuilder()
                .registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(type, obj)
                .disableHtmlEscaping()
                .serializeNulls()
                .create();
    }

    /**
     * 从Json转换到bean
     *
     * @param json json数据
     * @param clazz bean类
     * @param <T> bean类
     * @return bean对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 从bean转换到json string
     *
     * @param bean bean类
     * @param <T> bean类
     * @return Json string
     */
    public static <T> String toString(T bean){
        return GSON.toJson(bean);
    }
}
