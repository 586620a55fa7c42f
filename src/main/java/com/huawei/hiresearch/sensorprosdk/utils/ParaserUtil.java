/*
 * Decodes fixed-width integers straight from bytes. offset + 1 must be below bytes.length, or
 * ArrayIndexOutOfBoundsException is thrown. Little-endian 07 00 also gives 7.
 */
package com.huawei.hiresearch.sensorprosdk.utils;

/**
 * Numbers read from received bytes.
 */
public class ParaserUtil {

    /**
     * Unsigned 16-bit value at offset: big-endian unless littleEndian (00 07 gives 7 big-endian).
     */
    public static int byteArrayToInt2(int offset, byte[] bytes, boolean littleEndian) {
        int first = bytes[offset] & 0xFF;
        int second = bytes[offset + 1] & 0xFF;
        return littleEndian ? (second << 8) | first : (first << 8) | second;
    }
}
