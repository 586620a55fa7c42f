package com.huawei.hiresearch.sensorfat.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储工具类，负责本地数据存取
 *
 */
public class SharedPreferencesUtil {
    private SharedPreferences sp;

    /**
     * 初始化工具类
     *
     * @param context 上下文
     * @param name    存储名称
     */
    public SharedPreferencesUtil(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app's uid. Using the same name from
        // elsewhere opens the same store.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取存储管理类
     *
     * @return sp
     */
    public SharedPreferences getSp() {
        return sp;
    }

    /**
     * put value
     *
     * @param key   key
     * @param value value
     */
    public void putData(String key, int value) {
        // apply() returns at once and writes to disk in the background. The in-memory value is
        // visible to readers straight away.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * put value
     *
     * @param key   key
     * @param value value
     */
    public void putData(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * put value
     *
     * @param key   key
     * @param value value
     */
    public void putData(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * put value
     *
     * @param key   key
     * @param value value
     */
    public void putData(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * get value
     *
     * @param key      key
     * @param defValue default value
     * @return value
     */
    public int getData(String key, int defValue) {
        // Like the other getters, this throws ClassCastException if the key was stored with
        // another type, for example a long read as int.
        return sp.getInt(key, defValue);
    }

    /**
     * get value
     *
     * @param key      key
     * @param defValue default value
     * @return value
     */
    public long getData(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * get value
     *
     * @param key      key
     * @param defValue default value
     * @return value
     */
    public boolean getData(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * get value
     *
     * @param key      key
     * @param defValue default value
     * @return value
     */
    public String getData(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * clear all data
     */
    public void clear() {
        // Unlike the putters, commit() writes synchronously and blocks the caller until the disk
        // write ends.
        sp.edit().clear().commit();
    }
}
