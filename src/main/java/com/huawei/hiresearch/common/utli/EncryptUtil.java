package com.huawei.hiresearch.common.utli;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

/**
 * 加密解密
 */
public class EncryptUtil {
    /**
     * 哈希摘要算法
     */
    public static final String SHA256 = "SHA-256";

    /**
     * 加密算法
     */
    public static final String KEY_ALGORITHM = "AES";

    /**
     * CBC模式 PKCS5Padding填充
     */
    public static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * 编码格式
     */
    public static final String UTF8ENCODE = "UTF-8";

    /**
     * 多重混淆因子
     */
    public static final String SHA256FACTOR = "YOUR_SHA256_FACTOR";


    /**
     * @param keyStr 密钥
     * @return 密钥
     */
    @SneakyThrows
    public static Key createKey(String keyStr) {
        // SHA-256 yields 32 bytes, so any factor becomes an AES-256 key, and the same factor
        // always gives the same key. Checked exceptions are rethrown unchecked by @SneakyThrows.
        MessageDigest digest = MessageDigest.getInstance(SHA256);
        byte[] bytes = digest.digest(keyStr.getBytes(UTF8ENCODE));

        // 生成key
        return new SecretKeySpec(bytes, KEY_ALGORITHM);
    }

    /**
     * 使用缺省因子解密数据.
     *
     * @param key   Base64 编码的初始向量
     * @param value 密文
     * @return 明文
     */
    public static String decrypt(String key, String value) {
        // Here key is the Base64 IV. The cipher key itself is derived from the factor.
        return decrypt(SHA256FACTOR, key, value);
    }

    /**
     * 使用缺省因子加密数据.
     *
     * @param key   Base64 编码的初始向量
     * @param value 明文
     * @return 密文
     */
    public static String encrypt(String key, String value) {
        return encrypt(SHA256FACTOR, key, value);
    }

    /**
     * 获得加密模式的 Cipher.
     *
     * @param key Base64 编码的密钥
     * @param iv  Base64 编码的初始向量
     * @return Cipher
     */
    public static Cipher initAESCipher(String key, String iv) {
        return initAESCipher(key, iv, Cipher.ENCRYPT_MODE);
    }

    /**
     * 使用配置因子解密数据
     *
     * @param factor 配置因子
     * @param key    Base64 编码的初始向量
     * @param value  密文
     * @return 明文
     */
    public static String decrypt(String factor, String key, String value) {
        // Null inputs return null. Any failure inside the try, such as a wrong IV length or bad
        // padding, also returns null.
        if (key == null || value == null || factor == null) {
            return null;
        }
        try {
            Key k = createKey(factor);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // AES-CBC needs a 16-byte IV, and any other length makes init throw.
            byte[] ivByte = Base64.decode(key, Base64.DEFAULT);
            IvParameterSpec ips = new IvParameterSpec(ivByte);
            cipher.init(Cipher.DECRYPT_MODE, k, ips);
            byte[] decodeCode = Base64.decode(value.getBytes(UTF8ENCODE), Base64.DEFAULT);
            byte[] decrypt = cipher.doFinal(decodeCode);
            return new String(decrypt);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 使用配置因子加密
     *
     * @param factor 配置因子
     * @param key    Base64 编码的初始向量
     * @param value  明文
     * @return 密文
     */
    public static String encrypt(String factor, String key, String value) {
        if (key == null || value == null || factor == null) {
            return null;
        }
        try {
            Key k = createKey(factor);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            byte[] ivByte = Base64.decode(key, Base64.DEFAULT);
            IvParameterSpec ips = new IvParameterSpec(ivByte);
            cipher.init(Cipher.ENCRYPT_MODE, k, ips);
            byte[] encrypt = cipher.doFinal(value.getBytes(UTF8ENCODE));
            // Base64.DEFAULT inserts line breaks, which the DEFAULT decoding in decrypt accepts.
            return Base64.encodeToString(encrypt, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获得 Cipher.
     *
     * @param key  Base64 编码的密钥
     * @param iv   Base64 编码的初始向量
     * @param mode Cipher 模式
     * @return Cipher
     */
    @SneakyThrows
    public static Cipher initAESCipher(String key, String iv, int mode) {
        IvParameterSpec ips = new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT));
        byte[] decodeKey = Base64.decode(key, Base64.DEFAULT);
        // The decoded key must hold at least 32 bytes. Only the first 32 are used, giving AES-256.
        // Shorter input throws, and the exception is rethrown through @SneakyThrows.
        Key k = new SecretKeySpec(decodeKey, 0, 32, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, k, ips);
        return cipher;
    }
}
