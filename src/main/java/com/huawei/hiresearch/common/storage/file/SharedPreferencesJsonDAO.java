/*
 * Stores values in a named private SharedPreferences file, either as primitives directly or as
 * JSON strings produced by GsonUtils.GSON. Object overloads take a Class or a Gson TypeToken, the
 * latter keeping generic type arguments such as List<Foo>. Overloads taking a Function pass the
 * JSON through it after serializing on write and before parsing on read, so the two functions used
 * for a key must undo each other. Logging masks stored values, and every write uses apply, so disk
 * commits happen asynchronously.
 */
package com.huawei.hiresearch.common.storage.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Function;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class SharedPreferencesJsonDAO {
    public static final String TAG = "SharedPreferencesJsonDAO";
    /**
     * Stays null if the constructor got a null context or name, in which case every accessor
     * throws NullPointerException.
     */
    public SharedPreferences sharedPreferences = null;

    public SharedPreferencesJsonDAO(Context context, String name) {
        if (context != null && name != null) {
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public <T> T getValue(String key, Class<? extends T> type) {
        // A missing key yields null json, which Gson turns into a null result.
        String json = sharedPreferences.getString(key, null);
        Logger.d(TAG, "getValue", key + ", value: xxxxx ");
        return GsonUtils.GSON.fromJson(json, type);
    }

    public void removeValue(String key) {
        Logger.d(TAG, "removeValue", key);
        sharedPreferences.edit().remove(key).apply();
    }

    public <T> void setValue(String key, T value, Class<? super T> type) {
        // The value is serialized against the given type rather than its runtime class.
        String json = GsonUtils.GSON.toJson(value, type);
        Logger.d(TAG, "setValue", key + ", value: xxxx ");
        sharedPreferences.edit().putString(key, json).apply();
    }

    /**
     * A TypeToken such as new TypeToken<List<Foo>>(){} keeps the element type that a Class
     * argument cannot express.
     */
    public <T> T getValue(String key, TypeToken<? extends T> type) {
        String json = sharedPreferences.getString(key, null);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(json, type.getType());
    }

    public <T> void setValue(String key, T value, TypeToken<? super T> type) {
        String json = GsonUtils.GSON.toJson(value, type.getType());
        Logger.d(TAG, "setValue", key + ", value: xxxxx");
        sharedPreferences.edit().putString(key, json).apply();
    }

    public <T> T getValue(String key, TypeToken<? extends T> type, Function<String, String> function) {
        String encryptedJson = sharedPreferences.getString(key, null);
        // For a missing key the function receives null and must handle it before parsing.
        String json = function.apply(encryptedJson);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(json, type.getType());
    }

    public <T> void setValue(String key, T value, TypeToken<? super T> type, Function<String, String> function) {
        String json = GsonUtils.GSON.toJson(value, type.getType());
        Logger.d(TAG, "setValue", key + ", value: xxxxx ");
        // The function transforms the serialized JSON before storage; the matching getValue must
        // be given its inverse.
        json = function.apply(json);
        sharedPreferences.edit().putString(key, json).apply();
    }

    public <T> T getValue(String key, Class<? extends T> type, Function<String, String> function) {
        String encryptedJson = sharedPreferences.getString(key, null);
        // Same order as the TypeToken variant: stored text is transformed first, then parsed
        // against the Class.
        String json = function.apply(encryptedJson);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(json, type);
    }

    public <T> void setValue(String key, T value, Class<? super T> type, Function<String, String> function) {
        String json = GsonUtils.GSON.toJson(value, type);
        Logger.d(TAG, "setValue", key + ", value: xxxxx");
        json = function.apply(json);
        sharedPreferences.edit().putString(key, json).apply();
    }

    /**
     * Primitive overloads are chosen by the default's type: getValue(k, 0) reads an int,
     * getValue(k, 0L) a long; reading a key stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public int getValue(String key, int def) {
        return sharedPreferences.getInt(key, def);
    }

    public void setValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public float getValue(String key, float def) {
        return sharedPreferences.getFloat(key, def);
    }

    public void setValue(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public long getValue(String key, long def) {
        return sharedPreferences.getLong(key, def);
    }

    public void setValue(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean getValue(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getValue(String key, String def) {
        return sharedPreferences.getString(key, def);
    }

    /**
     * Stores raw text with no JSON encoding or function, unlike the object overloads that also
     * write strings.
     */
    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
