/*
 * Static logger whose print joins the parts with StringBuilder.append. The line goes to logcat
 * under TAG_PREFIX plus the tag, and to FileRecordUtils.record when a record file exists and the
 * record flag is on. init must run once SensorApplication has a context; otherwise no record file
 * is set, and file recording stays off even with the flag on.
 */
package com.huawei.hiresearch.sensorprosdk.utils;

import android.content.Context;
import android.util.Log;

import com.huawei.hiresearch.sensorprosdk.SensorApplication;

import java.io.File;

/**
 * SDK log. Lines go to logcat while the debug log is open (SensorProManager.setDebugLog) and to the
 * record file while file recording is on (SensorProManager.setFileRecord). The parts of a message
 * are joined without separator.
 */
public class LogUtils {
    private static final String TAG_PREFIX = "SensorPro_";

    private static final String RECORD_DIR = "sensorpro";

    private static final String RECORD_FILE = "sensorpro_log.txt";

    private static volatile boolean isOpen = false;

    /**
     * volatile, so a file set by init on one thread is seen by threads that log.
     */
    private static volatile File recordFile;

    /**
     * Places the record file in the files folder of the SDK context; without a context nothing is
     * recorded.
     */
    public static void init() {
        Context context = SensorApplication.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), RECORD_DIR);
        if (dir.isDirectory() || dir.mkdirs()) {
            recordFile = new File(dir, RECORD_FILE);
        }
    }

    public static void setOpen(boolean open) {
        isOpen = open;
    }

    public static boolean isOpen() {
        return isOpen;
    }

    public static void verbase(String tag, Object... parts) {
        print(Log.VERBOSE, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    private static void print(int priority, String tag, Object... parts) {
        // The file is read once into a local, so a concurrent init cannot make the check and the
        // write see different files.
        File file = recordFile;
        boolean record = file != null && FileRecordUtils.isRecordFlag();
        // Returns before any joining when both outputs are off, so disabled logging costs no
        // string building.
        if (!isOpen && !record) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // A null parts array gives an empty message, and a null element appends "null".
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        String message = builder.toString();
        if (isOpen) {
            Log.println(priority, TAG_PREFIX + tag, message);
        }
        if (record) {
            // File lines carry the bare tag with no prefix and no level.
            FileRecordUtils.record(file, tag + ": " + message);
        }
    }
}
