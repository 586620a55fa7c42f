/*
 * Session crypto for the scale link, split between instance and static state. getTokenA stores
 * randA on the instance. generateRootKey combines the preset components with randA and the
 * inherited getRandB() into the static root key. The static encryptWorkerKey and
 * encryptFatSendData then rely on those shared keys, so calls must follow that order: getTokenA,
 * generateRootKey, encryptWorkerKey, then encryptFatSendData.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.manager;

import com.huawei.hiresearch.sensorfat.devicemgr.datatype.constant.PreKeys;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.AuthUtils;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.encrypt.EncryptUtil;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * 体脂秤双向认证与密钥工具
 * <p>
 * TokenA/TokenB 由 {@link AuthUtils} 计算；根密钥 = HMAC-SHA256(C1^C2, randA‖randB) 的前16字节；
 * 工作密钥为随机16字节，用根密钥加密后下发（IV‖密文），之后DC帧数据与加密通知均用工作密钥（IV‖密文）。
 */
public class FatBLEScaleAuthUtil extends AuthUtils {
    private static final String TAG = "FatBLEScaleAuthUtil";

    private static final int KEY_LENGTH = 16;

    /**
     * 当前会话的工作密钥，用于解密设备上报的加密数据
     */
    public static byte[] encryptWorkerkey = new byte[KEY_LENGTH];

    /**
     * Static like the worker key, so the root key from the latest generateRootKey on any instance
     * is the one encryptWorkerKey uses.
     */
    private static byte[] encryptRootkey = new byte[KEY_LENGTH];

    private byte[] mRandA = new byte[0];

    /**
     * 获取Token-A，并记录本次设备随机数A
     *
     * @param randA 设备随机数A
     * @param isHealth true 健康鉴权 false 单播鉴权（两者共用代码中的预置密钥）
     * @return Token-A
     */
    public byte[] getTokenA(byte[] randA, boolean isHealth) {
        // Cloned so that later changes to the caller's array cannot alter the root-key input.
        mRandA = randA.clone();
        return getTokenA(randA);
    }

    /**
     * 获取期望设备返回的Token-B
     */
    public byte[] getTokenB(byte[] randA, boolean isHealth) {
        return getTokenB(randA);
    }

    /**
     * 由预置分量与双方随机数生成根密钥
     */
    public void generateRootKey(boolean isHealth) {
        byte[] material = new byte[KEY_LENGTH];
        for (int i = 0; i < KEY_LENGTH; i++) {
            material[i] = (byte) (PreKeys.C1[i] ^ PreKeys.C2[i]);
        }
        byte[] randB = getRandB();
        // Concatenates randA then randB; with two 8-byte values, the buffer is 16 bytes with randA
        // in positions 0 to 7.
        byte[] random = Arrays.copyOf(mRandA, mRandA.length + randB.length);
        System.arraycopy(randB, 0, random, mRandA.length, randB.length);
        // Keeps only the first KEY_LENGTH bytes of the HMAC output as the root key.
        encryptRootkey = Arrays.copyOf(hMacSha256(random, material), KEY_LENGTH);
    }

    /**
     * 生成新的工作密钥并用根密钥加密
     *
     * @return IV‖密文 的十六进制串，失败时为空串（此时不下发工作密钥）
     */
    public static String encryptWorkerKey() {
        try {
            byte[] workerKey = EncryptUtil.generateRandomBytes(KEY_LENGTH);
            byte[] iv = EncryptUtil.generateRandomBytes(KEY_LENGTH);
            byte[] cipherKey = EncryptUtil.desEncrypt(Cipher.ENCRYPT_MODE, workerKey, encryptRootkey, iv);
            if (cipherKey == null) {
                return "";
            }
            // Assigned only after encryption returned a result, so a failed call keeps the
            // previous worker key in effect.
            encryptWorkerkey = workerKey;
            return HEXUtils.byteToHex(iv) + HEXUtils.byteToHex(cipherKey);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error(TAG, "[Scale]: create worker key error: " + e.getMessage());
            return "";
        }
    }

    /**
     * 用工作密钥加密下发数据
     *
     * @param data 明文
     * @return IV‖密文
     */
    public static byte[] encryptFatSendData(byte[] data) {
        try {
            byte[] iv = EncryptUtil.generateRandomBytes(KEY_LENGTH);
            byte[] cipherData = EncryptUtil.desEncrypt(Cipher.ENCRYPT_MODE, data, encryptWorkerkey, iv);
            if (cipherData == null) {
                return new byte[0];
            }
            // copyOf sizes the result for the IV plus the ciphertext, then arraycopy fills in the
            // ciphertext after the IV.
            byte[] result = Arrays.copyOf(iv, iv.length + cipherData.length);
            System.arraycopy(cipherData, 0, result, iv.length, cipherData.length);
            return result;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error(TAG, "[Scale]: encrypt send data error: " + e.getMessage());
            return new byte[0];
        }
    }
}
