/*
 * Looks up the app's string resources by building a resource name from a prefix and a code and
 * resolving it in the app's own package. init creates the single shared instance from a Context
 * and must run before the static getString methods, which return "" until then. An unknown name
 * also yields "", because its id is 0.
 */
package com.huawei.hiresearch.common.manager;

import android.content.Context;

/**
 * 资源管理类
 */
public class ResManager {
    /**
     * TYPE_DEFAULT
     */
    public static final String TYPE_DEFAULT = "string";

    /**
     * PREFIX_DEFAULT
     */
    public static final String PREFIX_DEFAULT = "msg_";

    public static volatile ResManager instance;

    public static final Object lockObj = new Object();

    public ResManager(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
    }

    public static ResManager init(Context context) {
        if (instance == null) {
            synchronized (ResManager.lockObj) {
                if (instance == null) {
                    // A null context leaves instance unset and returns null, so a later call with
                    // a real context can still initialize it.
                    if (context == null) {
                        return instance;
                    }

                    instance = new ResManager(context, context.getPackageName());
                }
            }
        }
        return instance;
    }

    public static synchronized ResManager getInstance() {
        return instance;
    }

    public final Context context;

    public final String packageName;

    public String getStringByCode(String prefix, String code) {
        int resId = this.getResId(prefix, code);
        // getIdentifier returns 0 when no resource has that name, so missing codes become ""
        // instead of throwing.
        if (resId <= 0) {
            return "";
        }

        return this.context.getResources().getString(resId);
    }

    /**
     * Uses an empty prefix, so the code itself must be the full resource name.
     */
    public String getStringByCode(String code) {
        if (code != null) {
            return getString("", String.valueOf(code));
        }

        return "";
    }

    /**
     * getString
     *
     * @param key key
     * @return 结果
     */
    public static String getString(String key) {
        return getString("", key);
    }

    /**
     * getString
     *
     * @param prefix prefix
     * @param key    key
     * @return 结果
     */
    public static String getString(String prefix, String key) {
        if (getInstance() == null) {
            return "";
        }

        return getInstance().getStringByCode(prefix, key);
    }

    /**
     * getStringByCode
     *
     * @param code code
     * @return 结果
     */
    public String getStringByCode(int code) {
        // Goes through the static path, so it resolves against the shared instance. Code 404
        // becomes the name "msg_404".
        return getString(PREFIX_DEFAULT, String.valueOf(code));
    }

    /**
     * getString
     *
     * @param code code
     * @return 结果
     */
    public static String getString(int code) {
        return getString(PREFIX_DEFAULT, String.valueOf(code));
    }

    public int getResId(String prefix, String code) {
        // 默认资源前缀/类型
        String fullKeyName = prefix + code;

        // Only resources of type "string" in this package are searched. For example, prefix "msg_"
        // with code "7" looks up msg_7.
        return this.context.getResources().getIdentifier(fullKeyName, TYPE_DEFAULT, this.packageName);
    }
}
