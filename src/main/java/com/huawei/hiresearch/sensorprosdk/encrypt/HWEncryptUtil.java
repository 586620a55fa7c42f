/*
 * Keeps one shared HWEncryptUtil, built on first request. Its only operation logs an error and
 * returns null for any preset data, so callers must read a null result as data that cannot be
 * opened.
 */
package com.huawei.hiresearch.sensorprosdk.encrypt;

import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * Opens the preset data sealed into the SDK (hex IV followed by Base64 cipher text).
 */
public class HWEncryptUtil {
    private static final String TAG = "HWEncryptUtil";

    /**
     * Volatile plus the second null check inside the class lock means that threads racing through
     * getInstance create and publish exactly one instance.
     */
    private static volatile HWEncryptUtil instance;

    private HWEncryptUtil() {
    }

    /**
     * The context is not needed; callers may pass null.
     */
    public static HWEncryptUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (HWEncryptUtil.class) {
                if (instance == null) {
                    instance = new HWEncryptUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The preset data is sealed with a root key this SDK does not hold, so none of it can be opened:
     * the result is always null.
     */
    public String presetDataDecrypt(String presetData) {
        LogUtils.error(TAG, "presetDataDecrypt: no root key, preset data stays sealed");
        return null;
    }
}
