/*
 * Converts between integers, byte arrays, text and hex strings for building and reading device
 * frames. intToHex underlies the integer-to-hex methods and writes lowercase, while byteToHex,
 * byteToStr and stringToHex write uppercase; hexToBytes and hexToString decode the other way.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class HEXUtils {

    /**
     * Gives at least two lowercase digits, padded to an even count: 10 gives "0a" and 0x123 gives
     * "0123". A negative value keeps only its lowest byte, so -1 gives "ff".
     */
    public static String intToHex(int n) {
        StringBuilder sb = new StringBuilder();
        if (n >= 0) {
            String a;
            if (16 <= n) {
                a = Integer.toHexString(n);
                if (a.length() % 2 != 0) {
                    a = "0" + a;
                }

            } else {
                a = Integer.toHexString(n);
                a = "0" + a;
            }

            sb.append(a);

        } else {
            String a = Integer.toHexString(n);
            a = a.substring(a.length() - 2, a.length());
            sb.append(a);
        }
        return sb.toString();
    }

    /**
     * uint32 int转运动包4字节大端模式hex
     **/
    public static String int2Uint32Hex(long n) {
        StringBuilder sb = new StringBuilder();
        // Each byte is masked to 0..255 first, so every part is exactly two characters: 0x01020304
        // gives "01020304". Bits above 32 are dropped.
        sb.append(intToHex((int) (0xFF & (n >> 24))));
        sb.append(intToHex((int) (0xFF & (n >> 16))));
        sb.append(intToHex((int) (0xFF & (n >> 8))));
        sb.append(intToHex((int) (0xFF & n)));
        return sb.toString();
    }

    /**
     * uint16 int转运动包2字节大端模式hex
     **/
    public static String int2Uint16Hex(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(intToHex(0xFF & (n >> 8)));
        sb.append(intToHex(0xFF & n));
        return sb.toString();
    }

    /**
     * uint16 int转运动包2字节hex,isRever为true时小端模式,否则大端模式
     **/
    public static String int2Uint16Hex(int n, boolean isRever) {
        StringBuilder sb = new StringBuilder();
        // With isRever true, 0x1234 gives "3412"; otherwise it gives "1234".
        if (isRever) {
            sb.append(intToHex(0xFF & n));
            sb.append(intToHex(0xFF & (n >> 8)));
        } else {
            sb.append(intToHex(0xFF & (n >> 8)));
            sb.append(intToHex(0xFF & n));
        }

        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        } else {
            // Spaces are removed and len rounds down, so an odd trailing digit is ignored. A
            // non-hex pair throws NumberFormatException, and "ff" parses to 255, which the cast
            // stores as -1.
            String ret = hex.replace(" ", "");
            int len = ret.length() / 2;
            byte[] buffer = new byte[len];

            for (int i = 0; i < len; ++i) {
                buffer[i] = (byte) Integer.parseInt(ret.substring(i * 2, i * 2 + 1) + ret.substring(i * 2 + 1, i * 2 + 2), 16);
            }

            return buffer;
        }
    }

    public static String byteToHex(byte[] buffer) {
        if (buffer == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder("");

            for (int i = 0; i < buffer.length; ++i) {
                // Masking with 255 stops negative bytes from widening to eight digits, and the
                // leading zero keeps two characters per byte.
                String hex = Integer.toHexString(buffer[i] & 255);
                if (hex.length() == 1) {
                    sb.append("0" + hex);
                } else {
                    sb.append(hex);
                }
            }

            return sb.toString().toUpperCase(Locale.US).trim();
        }
    }

    /**
     * 单个byte转换为两位大写hex字符串
     */
    public static String byteToStr(byte buffer) {
        StringBuilder sb = new StringBuilder("");
        // OldDeviceDataHandlerUtils uses this to turn a command byte such as 0x0e into the
        // callback key "0E".
        String hex = Integer.toHexString(buffer & 255);
        if (hex.length() == 1) {
            sb.append("0" + hex);
        } else {
            sb.append(hex);
        }
        return sb.toString().toUpperCase(Locale.US).trim();
    }


    public static String hexToString(String hex) {
        if (hex == null) {
            return null;
        } else {
            // The digit table holds only uppercase letters, so input must be uppercase hex of even
            // length; the decoded bytes are read as UTF-8.
            String digital = "0123456789ABCDEF";
            char[] hex2char = hex.toCharArray();
            byte[] bytes = new byte[hex.length() / 2];

            for (int i = 0; i < bytes.length; ++i) {
                int temp = digital.indexOf(hex2char[2 * i]) * 16;
                temp += digital.indexOf(hex2char[2 * i + 1]);
                bytes[i] = (byte) (temp & 255);
            }

            try {
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    public static String stringToHex(String s) {
        if (s == null) {
            return "";
        } else {
            // A null string gives an empty result. "A" gives "41", and a multibyte UTF-8 character
            // gives two digits per byte.
            char[] digital = "0123456789ABCDEF".toCharArray();
            StringBuilder sb = new StringBuilder("");
            byte[] bs = new byte[0];

            try {
                bs = s.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
            }

            for (int i = 0; i < bs.length; ++i) {
                sb.append(digital[(bs[i] & 240) >> 4]);
                sb.append(digital[bs[i] & 15]);
            }

            return sb.toString().trim();
        }
    }

    public static String getTotalLengthHex(int length) {
        // Lengths up to 127 take one byte. For a larger length the upper bits come first with 0x80
        // added, then the low seven bits: 200 gives lower 1, written as 0x81, then 72 as 0x48, for
        // "8148".
        if (length > 127) {
            int high = length & 127;
            int lower = length >> 7;
            if (lower > 127) {
                return intToHex((lower >> 7) + '\u0080') + intToHex(lower & 255) + intToHex(high);
            } else {
                lower += 128;
                return intToHex(lower) + intToHex(high);
            }
        } else {
            return intToHex(length);
        }
    }

    public static byte[] short2Hex16(short src, boolean isLittel) {
        byte[] high;
        high = new byte[2];
        // Returns bytes, not text: with isLittel true, 0x1234 gives {0x34, 0x12}, otherwise {0x12,
        // 0x34}. The 255 masks cancel sign extension of negative shorts.
        if (isLittel) {
            high[0] = (byte) (src & 255);
            high[1] = (byte) (src >> 8 & 255);
        } else {
            high[0] = (byte) (src >> 8 & 255);
            high[1] = (byte) (src & 255);
        }
        return high;
    }
}
