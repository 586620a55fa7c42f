/*
 * Wraps standard Java crypto for the device link: random bytes, HMAC-SHA256, and AES in CBC or CTR
 * mode through one shared helper. The two AES methods report failure as null instead of throwing,
 * so callers must check their result.
 */
package com.huawei.hiresearch.sensorprosdk.encrypt;

import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device link crypto: random bytes, HMAC-SHA256 and AES with 16-byte keys and IVs.
 */
public class EncryptUtil {
    private static final String TAG = "EncryptUtil";

    private static final String HMAC_SHA256 = "HmacSHA256";

    public static byte[] generateRandomBytes(int length) throws NoSuchAlgorithmException {
        byte[] bytes = new byte[length];
        // Each call gets a fresh generator and fills the whole array; length 0 gives an empty
        // array, and a negative length throws NegativeArraySizeException.
        SecureRandom.getInstance("SHA1PRNG").nextBytes(bytes);
        return bytes;
    }

    /**
     * HMAC-SHA256 of data; a null or empty key is an InvalidKeyException.
     */
    public static byte[] hMacSha256(byte[] key, byte[] data)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // Checked first because SecretKeySpec throws IllegalArgumentException for a null or empty
        // key, which would escape the declared exceptions.
        if (key == null || key.length == 0) {
            throw new InvalidKeyException("empty key");
        }
        Mac mac = Mac.getInstance(HMAC_SHA256);
        mac.init(new SecretKeySpec(key, HMAC_SHA256));
        // The result is always 32 bytes, whatever the data length.
        return mac.doFinal(data);
    }

    /**
     * AES/CBC/PKCS5Padding in the given Cipher mode; null when it fails.
     */
    public static byte[] desEncrypt(int mode, byte[] data, byte[] key, byte[] iv) {
        // With PKCS5 padding, encrypting 20 bytes gives 32, and decryption needs input made of
        // whole 16-byte blocks.
        return aes("AES/CBC/PKCS5Padding", mode, data, key, iv);
    }

    /**
     * AES/CTR/NoPadding in the given Cipher mode, the IV being the initial counter block; null when
     * it fails.
     */
    public static byte[] encrypt(int mode, byte[] data, byte[] key, byte[] iv) {
        // CTR needs no padding, so the output is as long as the input: 20 bytes in, 20 bytes out.
        return aes("AES/CTR/NoPadding", mode, data, key, iv);
    }

    private static byte[] aes(String transformation, int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // The key length picks AES-128, 192 or 256, and the IV must be 16 bytes, otherwise
            // init throws and null is returned.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtils.error(TAG, transformation, " failed: ", e.getMessage());
            return null;
        }
    }
}
