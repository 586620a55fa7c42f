/*
 * Owns the record flag that LogUtils checks and the append of single lines. record is
 * synchronized, so lines written through it from different threads do not interleave. Each call
 * opens the file in append mode and closes it again, so no stream stays open between lines.
 */
package com.huawei.hiresearch.sensorprosdk.utils;

import android.util.Log;

import com.huawei.hiresearch.sensorprosdk.writer.FileWriter2;
import com.huawei.hiresearch.sensorprosdk.writer.StreamWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File record switch: while it is on, LogUtils appends every log line to its record file.
 */
public class FileRecordUtils {
    private static final String TAG = "FileRecordUtils";

    private static final FileWriter2 WRITER = new StreamWriter();

    private static volatile boolean recordFlag = false;

    public static void setRecordFlag(boolean isRecord) {
        recordFlag = isRecord;
    }

    public static boolean isRecordFlag() {
        return recordFlag;
    }

    /**
     * Appends one line to the file.
     */
    static synchronized void record(File file, String line) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            WRITER.write(out, line + "\n", false);
        } catch (IOException e) {
            // The failure goes to android.util.Log rather than LogUtils, because LogUtils would
            // call back into record.
            Log.w(TAG, "record failed: " + e.getMessage());
        }
    }
}
