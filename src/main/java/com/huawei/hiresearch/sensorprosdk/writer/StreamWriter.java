package com.huawei.hiresearch.sensorprosdk.writer;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StreamWriter implements FileWriter2 {

    private final String tag = "WriterImpl";

    @Override
    public boolean write(FileOutputStream fileOutputStream, String str, boolean isRad) {
        byte[] bytes = null;
        try {
            // UTF-8 is a standard charset every Java runtime must support, so the catch below is
            // not expected to run.
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w(tag, "write file failed");
        }
        // Returns false only on encoding or I/O failure.
        return bytes != null && writeBytes(fileOutputStream, bytes);
    }

    /**
     * writes the bytes to the stream and flushes it; a null stream is skipped
     *
     * @param fileOutputStream fileOutputStream
     * @param bytes bytes
     * @return false if writing failed
     */
    private boolean writeBytes(FileOutputStream fileOutputStream, byte[] bytes) {
        boolean ret = true;
        // A null stream is skipped, and the method still reports success.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.write(bytes);
                // Flushing after every write pushes each string out immediately rather than
                // buffering it.
                fileOutputStream.flush();
            } catch (IOException e) {
                ret = false;
                Log.w(tag, "write failed in impl" + e.getMessage());
            }
        }
        return ret;
    }
}
