/*
 * Static helpers that read integers out of raw byte frames at a given index, in signed,
 * low-byte-first or high-byte-first order.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

public class DataParseUtils {

    /**
     * 取byte数组指定下标的值,按有符号转为int
     * @param b     待转换的byte数组
     * @param index   byte数组下标
     * @return  转换后的int
     *
     */
    public static int byte2Int(byte[] b, int index) {
        return b[index];
    }

    /**
     * byte2Int的简化版本,低字节在前,2个字节转换
     */
    public static int byte2Int2(byte[] b, int offset) {

        // {0x34, 0x12} gives 0x1234.
        return b[0 + offset] & 0xff
                | (b[1 + offset] & 0xff) << 8;

    }

    /**
     * byte2Int的简化版本,高字节在前,2个字节转换
     */
    public static int byte2Int2LE(byte[] b, int offset) {

        // The first byte is the high one: {0x12, 0x34} gives 0x1234.
        return (b[1 + offset] & 0xff)
                | (b[0 + offset] & 0xff) << 8;

    }

    /**
     * byte数组转long
     * @param raw   待转换的byte数组
     * @param startIndex   起始下标
     * @return  转换后的long
     *
     */
    public static long bytes2Long(byte[] raw, int startIndex) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            // Byte startIndex + j lands at shift j * 8, so the eight bytes are read low byte
            // first: {1,0,0,0,0,0,0,0} gives 1.
            v |= ((long) (raw[startIndex + 8 - 1 - i] & 0xff) << (8 - 1 - i) * 8);
        }
        return v;
    }
}
