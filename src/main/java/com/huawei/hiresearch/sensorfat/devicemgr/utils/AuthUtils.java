/*
 * Computes the tokens of a two-way scale authentication. DeviceAuthInit stores the MAC and fills a
 * fresh 16-byte randB. getTokenA and getTokenB then take 16 bytes from the peer, append randB, and
 * run two chained HMAC-SHA256 rounds keyed by Cak plus a side-specific factor. randB, the tokens
 * and mAuthFlag are instance fields shared by these calls, while getSHA256 and hMacSha256 are
 * static helpers that keep no state.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 体脂秤认证工具类
 */
public class AuthUtils {
    /**
     * 日志标志
     */
    private static final String TAG = "AuthUtils";

    // 占位密钥，需替换为实际值
    final byte[] Cak =
            {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00};
    /**
     * Appended to Cak to form the 20-byte key for Token-A. Scalefactor does the same for Token-B.
     */
    final byte[] Appfactor = {0x00, 0x00, 0x00, 0x00,};
    final byte[] Scalefactor = {0x00, 0x00, 0x00, 0x00,};
    final byte[] C1 =
            {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00};
    final byte[] C2 =
            {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00};
    byte[] C3 = new byte[16];

    byte[] encryptRootkey = new byte[16];
    byte[] encryptWorkerkey = new byte[16];

    /**
     * 双端认证状态
     */
    private boolean mAuthFlag = false;
    public long mAuthDelay = 0;
    String mBleMac = "";
    /**
     * Challenge appended to every peer value. It is filled by DeviceAuthInit, which must run
     * before the token methods.
     */
    byte[] randB = new byte[16];
    /**
     * Holds 32 bytes, the HMAC-SHA256 output size; each getTokenA call either zeroes or replaces
     * it.
     */
    public byte[] tokenA = new byte[32];
    public byte[] tokenB = new byte[32];

    /**
     * Writes two lowercase hex digits per byte, zero-padded. Masking with 0xFF turns byte -1 into
     * "ff" instead of a sign-extended value.
     */
    private static String byte2Hex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        String stmp;
        int bytesSize = bytes.length;
        for (int n = 0; n < bytesSize; n++) {
            stmp = Integer.toHexString(bytes[n] & 0xFF);
            if (stmp.length() == 1) {
                buf.append("0");
            }
            buf.append(stmp);
        }
        return buf.toString();
    }

    private void createRandB() {
        long a;
        long t3;
        int t;
        SecureRandom rand = new SecureRandom();
        t = 0;
        // Four passes of four bytes fill all 16 bytes, and only the low 32 bits of each random
        // long are used.
        for (int i = 0; i < 4; i++) { // 将四个字节的十六进制数生成并存入
            a = rand.nextLong();
            // The int mask 0xFF000000 is negative and widens to a long with all upper bits set.
            // After the shift, the byte cast keeps only bits 24 to 31, so each pass stores the low
            // word big-endian: 0x12345678 gives 12, 34, 56, 78.
            t3 = a & 0xFF000000;
            t3 = t3 >> 24;
            randB[t++] = (byte) (t3);

            t3 = a & 0xFF0000;
            t3 = t3 >> 16;
            randB[t++] = (byte) (t3);
            t3 = a & 0xFF00;
            t3 = t3 >> 8;
            randB[t++] = (byte) (t3);

            t3 = a & 0xFF;
            t3 = t3 >> 0;
            randB[t++] = (byte) (t3);
        }
    }

    /**
     * Hashes the UTF-8 bytes of str into 64 lowercase hex characters. A missing algorithm or
     * charset is logged and yields an empty string, while a null str throws NullPointerException.
     */
    public static String getSHA256(String str) {
        MessageDigest messageDigest;
        String encodestr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodestr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error(TAG, "getSHA256 error : " + exception.getMessage());
        } catch (UnsupportedEncodingException exception) {
            LogUtils.error(TAG, "getSHA256 error : " + exception.getMessage());
        }
        return encodestr;
    }

    /**
     * 初始化设置
     *
     * @param strMac mac
     */
    public void DeviceAuthInit(String strMac) {
        // Calling this again replaces randB, so later token calls use the new challenge.
        mBleMac = strMac;
        createRandB();
    }

    /**
     * 获取认证状态
     *
     * @return true 认证成功 false 认证失败
     */
    public boolean getAuth() {
        return mAuthFlag;
    }

    /**
     * 获取RAND_B值
     *
     * @return 返回RAND_B
     */
    public byte[] getRandB() {
        return randB;
    }

    /**
     * 获取Token-A
     *
     * @param byTokenB Token-B
     * @return Token-A
     */
    public byte[] getTokenA(byte[] byTokenB) {
        // The old token is zeroed and the flag cleared first, so any rejected input returns a
        // zero-filled array with the flag false.
        Arrays.fill(tokenA, (byte) 0);
        mAuthFlag = false;
        // An empty Token-B is the only input that sets the flag here, and no token is computed for
        // it.
        if (byTokenB.length == 0) {
            mAuthFlag = true;
        } else if (byTokenB.length == 16) {
            // Only 16-byte input reaches getToken. Any other non-zero length returns the zeroed
            // array with the flag false.
            tokenA = getToken(byTokenB, Appfactor);
        }
        return tokenA;
    }

    /**
     * 获取Token
     *
     * @param tokenA token
     * @param factor 因子
     * @return Token结果
     */
    private byte[] getToken(byte[] tokenA, byte[] factor) {
        byte[] factorKey = new byte[32];
        Arrays.fill(factorKey, (byte) 0);

        if (tokenA.length == 16) {
            byte[] msgKey;
            // The key is Cak then factor, 16 + 4 = 20 bytes. The message below is the peer bytes
            // then randB, 16 + 16 = 32 bytes.
            msgKey = new byte[Cak.length + factor.length];
            System.arraycopy(Cak, 0, msgKey, 0, Cak.length);
            System.arraycopy(factor, 0, msgKey, Cak.length, factor.length);

            byte[] msgRnd = new byte[tokenA.length + randB.length];
            System.arraycopy(tokenA, 0, msgRnd, 0, tokenA.length);
            System.arraycopy(randB, 0, msgRnd, tokenA.length, randB.length);
            byte[] tmpKey;
            // The first HMAC output keys a second HMAC over the same message. If the first round
            // fails, SecretKeySpec rejects its empty result as a key and the token comes back
            // empty.
            tmpKey = hMacSha256(msgRnd, msgKey);
            factorKey = hMacSha256(msgRnd, tmpKey);
        }
        return factorKey;
    }

    /**
     * hmac_sha256加密
     *
     * @param encryptText 加密文本
     * @param encryptKey  加密密钥
     * @return 加密后的数值
     */
    public static byte[] hMacSha256(byte[] encryptText, byte[] encryptKey) {
        byte[] res;
        try {
            // Text comes first, then the key. Any failure is logged and returns an empty array
            // instead of throwing.
            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey, "HMACSHA256");
            Mac instance = Mac.getInstance("HmacSHA256");
            instance.init(secretKeySpec);
            res = instance.doFinal(encryptText);
        } catch (Exception exception) {
            LogUtils.error(TAG, "hMacSha256 error : " + exception.getMessage());
            res = new byte[0];
        }
        return res;
    }

    /**
     * 获取双向认证结果
     *
     * @param byTokenB Token-B
     * @return 认证结果
     */
    public byte[] getTokenB(byte[] byTokenB) {
        // Unlike getTokenA, an empty input only clears the flag here, and Scalefactor replaces
        // Appfactor.
        Arrays.fill(tokenB, (byte) 0);
        mAuthFlag = false;
        if (byTokenB.length == 16) {
            tokenB = getToken(byTokenB, Scalefactor);
        }
        return tokenB;
    }

    /**
     * 设置认证结果
     *
     * @param authFlag 认证结果
     */
    public void setAuth(boolean authFlag) {
        // Apart from an empty input to getTokenA, this is the only way to make getAuth return
        // true.
        mAuthFlag = authFlag;
    }

    /**
     * 生成根密钥
     *
     * @param rootKey rootkey
     * @param c       c
     * @param flag    flag 标志
     */
    public void makeRootKey(byte[] rootKey, byte[] c, byte flag) {
        byte[] T1 = new byte[rootKey.length];
        T1[0] = (byte) (rootKey[0] << 4 ^ c[0]);
    }
}
