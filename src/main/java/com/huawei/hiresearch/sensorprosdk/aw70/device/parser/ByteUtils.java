/*
 * Static helpers that read numbers at a given offset from a byte array and turn bytes into hex
 * text. readInt, readFloat and readLong read four bytes little-endian, while readShort reads two
 * bytes big-endian. None of them checks bounds, so an offset too near the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.device.parser;

import java.util.Locale;

public class ByteUtils {

    /**
     * The lowest byte comes first and the four are read as IEEE-754 bits; for example 00 00 80 3F
     * gives 0x3F800000, which is 1.0f.
     */
    public static float readFloat(int position, byte[] result) {

        int fbit = 0;
        fbit = (result[position + 0] & 0xff) << 0;
        fbit |= (result[position + 1] & 0xff) << 8;
        fbit |= (result[position + 2] & 0xff) << 16;
        fbit |= (result[position + 3] & 0xff) << 24;
        return Float.intBitsToFloat(fbit);
    }

    /**
     * Builds the value from four bytes with the lowest byte first, in the same way as readInt.
     */
    public static long readLong(int position, byte[] result) {
        long value;
        value = (result[position + 0] & 0xff) << 0;
        value |= (result[position + 1] & 0xff) << 8;
        value |= (result[position + 2] & 0xff) << 16;
        value |= (result[position + 3] & 0xff) << 24;
        return value;
    }

    public static int readInt(int position, byte[] result) {

        int value;
        value = (result[position + 0] & 0xff) << 0;
        value |= (result[position + 1] & 0xff) << 8;
        value |= (result[position + 2] & 0xff) << 16;
        value |= (result[position + 3] & 0xff) << 24;
        return value;
    }

    /**
     * Big-endian signed 16-bit read; for example FF FE gives 0xFFFE = 65534, which is at least
     * 0x8000, so the result is 65534 - 65536 = -2.
     */
    public static int readShort(int position, byte[] result) {
        int value = 0;
        value = (result[position] & 0xff) << 8;
        value |= (result[position + 1] & 0xff);
        if (value >= 0x8000) {
            value = value - 0x10000;
        }
        return value;
    }

    /**
     * Reads the bytes as one big-endian unsigned number through hex text; a value above 7FFFFFFF
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static int hexToInt(int position, int len, byte[] data) {
        return Integer.parseInt(bytesToHex(position, len, data), 16);
    }

    public static int hexToInt(byte[] data) {
        return Integer.parseInt(bytesToHex(data), 16);
    }

    public static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    /**
     * Each byte becomes two uppercase hex digits, with a single digit padded by a zero; for
     * example {0x0A, 0xFF} gives "0AFF". Null input returns null.
     */
    public static String bytesToHex(int position, int len, byte[] bytes) {
        if (bytes == null)
            return null;
        String des = "";
        StringBuilder stringBuilder = new StringBuilder(des);
        for (int j = 0; j < len; j++) {
            // 32位，不足补零,8位则为两个0XFF&
            String temp = Integer.toHexString(bytes[position + j] & 0xFF);
            if (temp.length() == 1) {
                // 1得到一位的进行补零操作
                stringBuilder.append("0" + temp);
            } else {
                stringBuilder.append(temp);
            }
        }
        return stringBuilder.toString().toUpperCase(Locale.US).trim();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        String des = "";
        StringBuilder stringBuilder = new StringBuilder(des);
        for (int j = 0; j < bytes.length; j++) {
            // 32位，不足补零,8位则为两个0XFF&
            String temp = Integer.toHexString(bytes[j] & 0xFF);
            if (temp.length() == 1) {
                // 1得到一位的进行补零操作
                stringBuilder.append("0" + temp);
            } else {
                stringBuilder.append(temp);
            }
        }
        return stringBuilder.toString().toUpperCase(Locale.US).trim();
    }
}
