/*
 * Static hex conversions that use upper-case digits. Conversions to bytes return null instead of
 * throwing.
 */
package com.huawei.hiresearch.sensorprosdk.utils;

import java.util.Locale;

/**
 * Hex text of byte arrays and numbers, upper case.
 */
public class HEXUtils {

    /**
     * Two digits per byte; null for null.
     */
    public static String byteToHex(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (byte b : buffer) {
            // Masking the high nibble prevents sign extension: byte F0 shifted right 4 is -1
            // without it. forDigit gives lower-case letters, which is why toUpperCase follows.
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Bytes of a hex text (spaces ignored); null when the text is null, of odd length or not hex.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Only spaces are removed, so a tab or other separator makes Character.digit return -1 and
        // the result null.
        String text = hex.replace(" ", "");
        // This is checked after the spaces are gone, so "5A 0" has three digits and gives null.
        if (text.length() % 2 != 0) {
            return null;
        }
        byte[] buffer = new byte[text.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            int high = Character.digit(text.charAt(i * 2), 16);
            int low = Character.digit(text.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            buffer[i] = (byte) ((high << 4) | low);
        }
        return buffer;
    }

    /**
     * The shortest even number of digits: 5 gives "05", 1000 "03E8", 1700000000 "6553F100". A negative
     * value gives its lowest byte: -1 gives "FF".
     */
    public static String intToHex(int n) {
        String hex = Integer.toHexString(n).toUpperCase(Locale.US);
        if (n < 0) {
            // toHexString of a negative int always has eight digits, and the last two are the
            // lowest byte.
            return hex.substring(hex.length() - 2);
        }
        // Zero gives "0" from toHexString, which is padded to "00".
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }
}
