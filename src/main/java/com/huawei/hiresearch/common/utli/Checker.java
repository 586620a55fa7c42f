/*
 * Argument guards that return the checked value so they can be used inline, throwing
 * IllegalArgumentException for a null or empty string and NullPointerException for a null
 * reference.
 */
package com.huawei.hiresearch.common.utli;

import android.text.TextUtils;

public final class Checker {

    public static String checkNonEmpty(String target, String message) {
        if (TextUtils.isEmpty(target)) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(message));
        } else {
            return target;
        }
    }

    public static <T> T checkNonNull(T target, String message) {
        if (target == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return target;
        }
    }
}
