/*
 * Writer strategy that FileRecordUtils uses, through a StreamWriter, to write each log line.
 */
package com.huawei.hiresearch.sensorprosdk.writer;

import java.io.FileOutputStream;

/**
 * Writes a text to an open file stream; true when it was written.
 */
public interface FileWriter2 {
    boolean write(FileOutputStream fileOutputStream, String str, boolean isRad);
}
