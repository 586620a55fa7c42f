/*
 * Derives hex tokens and digests with HMAC-SHA256 and SHA-256, and draws random AES key bytes. The
 * public token method decodes hex inputs, runs two chained HMAC passes through the byte-array
 * hMacSha256, and encodes the result as hex. The helpers log failures and return an empty array or
 * string instead of throwing. The exception is generateRandomBytes, which lets
 * NoSuchAlgorithmException propagate to its caller.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant.PreKeys;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static final String TAG = "EncryptUtils";
    private static final String DEFAULT_ENCODE = "utf-8";

    public static String token(String w, String deviceCode) {

        // The two preset hex strings are joined before decoding, so together they form a single
        // HMAC input.
        String cakWf = PreKeys.AUTHENTIC_CAK + PreKeys.WEIGHTING_FACTOR;
        // Joining hex text and then decoding it once gives w's bytes followed by deviceCode's
        // bytes only when w has an even number of digits.
        String a = w + deviceCode;
        // In the byte-array overload the first argument is the message and the second is the key,
        // so this is HMAC keyed by the w+deviceCode bytes over the preset bytes.
        byte[] cakSha = hMacSha256(HEXUtils.hexToBytes(cakWf), HEXUtils.hexToBytes(a));

        // The second pass uses the same key over the 32-byte first result; if the first pass
        // failed, its empty array flows in here.
        byte[] token = hMacSha256(cakSha, HEXUtils.hexToBytes(a));
        return HEXUtils.byteToHex(token);
    }


    private static byte[] hMacSha256(String key, String strMsg) {
        byte[] digest = new byte[0];
        try {
            byte[] data = strMsg.getBytes("utf-8");
            byte[] keyData = key.getBytes("utf-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(data, "HMACSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
            digest = mac.doFinal(keyData);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error(TAG, "[Scale]: hMacSha256() NoSuchAlgorithmException!");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG,"[Scale]: hMacSha256() UnsupportedEncodingException!");
        } catch (InvalidKeyException e) {
            LogUtils.error(TAG,"[Scale]: hMacSha256() InvalidKeyException!");
        }
        return digest;
    }


    /*
     *根据输入的字节数生成AES随机密钥
     */
    public static byte[] generateRandomBytes(int size) throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // KeyGenerator takes a size in bits, so size 16 requests 128 bits and yields 16 encoded
        // bytes; AES accepts only 16, 24 or 32 here, and any other size raises an unchecked
        // InvalidParameterException.
        keyGenerator.init(size * 8, secureRandom);
        return keyGenerator.generateKey().getEncoded();
    }


    /**
     * 生成sha256摘要的算法
     *
     * @param param 待计算摘要的字符串
     * @return 摘要
     */
    public static String getSHA256(String param) {
        MessageDigest MD5 = null;
        try {
            MD5 = MessageDigest.getInstance("SHA-256");
            MD5.update(param.getBytes("UTF-8"));
            byte[] bytes = MD5.digest();
            // SHA-256 always yields 32 bytes before hex encoding.
            return HEXUtils.byteToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error(TAG, "[Scale]: getSHA256 error : " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG, "[Scale]: getSHA256 error : " + e.getMessage());
        }
        // The empty string signals failure; a null param is not caught and throws
        // NullPointerException at getBytes.
        return "";
    }

    /**
     * 通过密钥计算HMAC-SHA256
     *
     * @param data 待计算的数据
     * @param key  密钥
     * @return 摘要
     */
    public static byte[] hMacSha256(byte[] data, byte[] key) {
        try {
            // SecretKeySpec rejects a null or empty key with IllegalArgumentException, which the
            // broad catch turns into the empty-array result below.
            SecretKeySpec signingKey = new SecretKeySpec(key, "HMACSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            return mac.doFinal(data);
        } catch (Exception e) {
            LogUtils.error(TAG, "[Scale]: hMacSha256 error : " + e.getMessage());
        }
        return new byte[0];
    }

    private static byte[] randB = new byte[16];

    private byte[] getToken(byte[] dataFromScale, byte[] deviceCode) {
        byte[] s2 = new byte[32];
        Arrays.fill(s2, (byte) 0);
        // Only a 16-byte input is processed; any other length returns the 32 zero bytes set above.
        if (dataFromScale.length == 16) {
            byte[] tk1M = new byte[PreKeys.Cak.length + deviceCode.length];
            System.arraycopy(PreKeys.Cak, 0, tk1M, 0, PreKeys.Cak.length);
            System.arraycopy(deviceCode, 0, tk1M, PreKeys.Cak.length, deviceCode.length);
            byte[] tk1m = new byte[dataFromScale.length + randB.length];
            System.arraycopy(dataFromScale, 0, tk1m, 0, dataFromScale.length);
            System.arraycopy(randB, 0, tk1m, dataFromScale.length, randB.length);
            byte[] tk1M_SH256 = hMacSha256(tk1m, tk1M);
            s2 = hMacSha256(tk1m, tk1M_SH256);
        }
        return s2;
    }

    public static byte[] encryptFatSendData(byte[] bytes) {
        return bytes;
    }

}
