/*
 * Keeps two process-wide volatile flags, the licence gate and the HiResearch membership, each set
 * by the same isInValidity check of an effTime. Each call overwrites its flag, so the latest
 * verify or buildHiResearchAuth decides. A null Context gives false whatever the effTime.
 */
package com.huawei.hiresearch.sensorprosdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Licence gate of the device calls. effTime names the last day of the validity (yyyy-MM-dd); an
 * empty effTime names no end. A validity that has ended, or an effTime that cannot be read, leaves
 * the gate closed; until verify has run it is closed as well.
 */
public class AuthValidUtils {
    private static final String TAG = "AuthValidUtils";

    private static final String EFF_TIME_FORMAT = "yyyy-MM-dd";

    /**
     * This is added to the parsed midnight, so the whole named day still counts.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static volatile boolean authValidStatus = false;

    private static volatile boolean joinHiResearchStatus = false;

    /**
     * Opens or closes the gate of the device calls for this validity.
     */
    public static void verify(Context context, String effTime) {
        authValidStatus = context != null && isInValidity(effTime);
        LogUtils.info(TAG, "verify effTime=", effTime, ", valid=", authValidStatus);
    }

    /**
     * Sets the HiResearch membership that direct connects need, for the same validity.
     */
    public static void buildHiResearchAuth(Context context, String effTime) {
        joinHiResearchStatus = context != null && isInValidity(effTime);
        LogUtils.info(TAG, "buildHiResearchAuth effTime=", effTime, ", joined=", joinHiResearchStatus);
    }

    public static boolean isAuthValidStatus() {
        return authValidStatus;
    }

    public static boolean isJoinHiResearchStatus() {
        return joinHiResearchStatus;
    }

    private static boolean isInValidity(String effTime) {
        if (TextUtils.isEmpty(effTime)) {
            return true;
        }
        // A new SimpleDateFormat is made per call because the class is not thread-safe.
        // Non-lenient parsing rejects a day such as the 30th of February instead of rolling it
        // into March. Parsing uses the default time zone, so the day ends at local midnight.
        SimpleDateFormat format = new SimpleDateFormat(EFF_TIME_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            // parse reads only a leading date, so text after yyyy-MM-dd is accepted. A blank
            // effTime is not empty to TextUtils, trims to nothing, and fails to parse, which gives
            // false.
            Date lastDay = format.parse(effTime.trim());
            // the named day is still valid
            return System.currentTimeMillis() < lastDay.getTime() + DAY_MILLIS;
        } catch (ParseException e) {
            LogUtils.error(TAG, "unreadable effTime: ", effTime);
            return false;
        }
    }
}
