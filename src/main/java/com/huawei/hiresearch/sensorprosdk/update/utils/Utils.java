/*
 * Static helpers that pass CRC work to CRCUtils and format bytes for LogUtils. dump always builds
 * its text, and LogUtils decides whether the text reaches logcat or the record file.
 */
package com.huawei.hiresearch.sensorprosdk.update.utils;

import com.huawei.hiresearch.sensorprosdk.utils.CRCUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Helpers of the update link: frame CRC (the CRC-16/XMODEM of the 5A frames), text values and hex
 * dumps for the log.
 */
public class Utils {

    public static void dump(String tag, byte[] data, int offset, int length) {
        LogUtils.info(tag, hexDump(data, offset, length));
    }

    /**
     * UTF-8 text of a value, up to its first zero byte.
     */
    public static String toString(byte[] value) {
        // A value with no zero byte is decoded in full, and one that starts with a zero byte
        // yields no characters.
        int length = 0;
        while (length < value.length && value[length] != 0) {
            length++;
        }
        return new String(value, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * Bytes as hex separated by spaces: "5A 00 0B".
     */
    public static String hexDump(byte[] data, int offset, int length) {
        StringBuilder builder = new StringBuilder();
        // offset and length must lie within data, or ArrayIndexOutOfBoundsException is thrown;
        // length 0 gives no text.
        for (int i = offset; i < offset + length; i++) {
            builder.append(i == offset ? "" : " ").append(String.format(Locale.ENGLISH, "%02X", data[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Seed 0 starts a fresh CRC. Passing this result as the seed of the four-argument form over
     * the following bytes gives the same value as one call over all of them.
     */
    public static int crc16(byte[] data, int offset, int length) {
        return CRCUtils.crc16(0, data, offset, length);
    }

    /**
     * Continues a CRC over more bytes.
     */
    public static int crc16(int seed, byte[] data, int offset, int length) {
        return CRCUtils.crc16(seed, data, offset, length);
    }
}
