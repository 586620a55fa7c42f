/*
 * Holds the AES key and IV as shared static 16-byte arrays and encrypts or decrypts with them. The
 * static block fills both arrays by parsing space-separated hex strings. setKeyBytes overwrites
 * leading key bytes in place. encrypt and decrypt build a fresh Cipher from the arrays' current
 * contents on each call, so a key change takes effect on the next call.
 */
package com.huawei.hiresearch.sensorfat.service.manager;

import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EeUtilNew {
    public static final byte[] aesKey = new byte[16];
    public static final byte[] aesIv = new byte[16];

    static {
        String keyStr = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
        String ivStr = "4e f7 64 32 2f da 76 32 12 3d eb 87 90 fe a2 19";

        String[] keyArrays = keyStr.split(" ");
        String[] ivArrays = ivStr.split(" ");

        // Each token is parsed as base 16 and narrowed to a byte, so a token "ff" gives 255 and
        // then (byte) -1. Both strings need at least 16 tokens.
        for (int i = 0; i < 16; i++) {
            aesKey[i] = (byte) Integer.parseInt(keyArrays[i], 16);
            aesIv[i] = (byte) Integer.parseInt(ivArrays[i], 16);
        }
    }

    /**
     * Copies keyBytes.length leading bytes and keeps the rest. With the 7-byte key from
     * OldDataWrapper.setKey, bytes 7 to 15 keep their static values. More than 16 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setKeyBytes(byte[] keyBytes) {
        int len = keyBytes.length;
        for (int i = 0; i < len; i++) {
            aesKey[i] = keyBytes[i];
        }
    }

    /**
     * AES128算法
     */
    public static byte[] encrypt(byte[] input) throws Exception {
        // Cipher errors propagate to the caller; wrapData catches them.
        Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");
        SecretKeySpec key = new SecretKeySpec(EeUtilNew.aesKey, "AES");
        AlgorithmParameterSpec iv = new IvParameterSpec(aesIv);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(input);
    }

    public static byte[] decrypt(byte[] input) throws Exception {
        try {
            SecretKeySpec key = new SecretKeySpec(EeUtilNew.aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");
            AlgorithmParameterSpec iv = new IvParameterSpec(aesIv);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(input);
        } catch (Exception e) {
            LogUtils.error("EeUtilNew", "[Scale]: decrypt error return null! " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
