/*
 * Bitwise, table-free CRC used by the link code. crc16 does the work, and getCRC packs its 16-bit
 * result into two bytes.
 */
package com.huawei.hiresearch.sensorprosdk.utils;

/**
 * CRC-16/XMODEM (polynomial 0x1021, initial value 0, no reflection) of the 5A link frames.
 */
public class CRCUtils {

    /**
     * CRC of the whole array, high byte first: 5A0007000A0A01020200 gives 0B4F.
     */
    public static byte[] getCRC(byte[] data) {
        int crc = crc16(0, data, 0, data.length);
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    /**
     * Continues the CRC seed over data[offset, offset + length); seed 0 starts a new CRC.
     */
    public static int crc16(int seed, byte[] data, int offset, int length) {
        // Masking keeps only 16 bits of the seed. With length 0, the masked seed is returned
        // unchanged.
        int crc = seed & 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Each step shifts out the top bit and, when that bit was 1, XORs in the
                // polynomial; & 0xFFFF keeps the int to 16 bits.
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }
}
