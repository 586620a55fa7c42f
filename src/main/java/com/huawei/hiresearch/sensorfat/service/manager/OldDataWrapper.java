/*
 * Applies the old protocol's byte transform to scale traffic. Outgoing frames starting 0xdb, and
 * incoming frames starting 0xbd, get every byte after the 3-byte header XORed with the six MAC
 * bytes of the connected device. For one device support version, some outgoing frames are also
 * AES-encrypted through EeUtilNew. The MAC mask is static and filled lazily from the current
 * connection while still unset. setKey mixes the current mask into the AES key, so the mask must
 * be set before setKey.
 */
package com.huawei.hiresearch.sensorfat.service.manager;

import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * 文件描述: 老协议请求加密包裹， 外设返回数据解密
 */

public class OldDataWrapper {
    private static final String TAG = "OldDataWrapper";

    private static OldDataWrapper mInstance;
    /**
     * Six-byte XOR mask. The all-zero starting contents count as "not set" in isValid.
     */
    private static byte[] mMacEncrypt = new byte[6]; // 默认没有加密
    private static byte[] mKey = new byte[7];

    private OldDataWrapper() {
    }

    public static OldDataWrapper getInstance() {
        if (mInstance == null) {
            synchronized (OldDataWrapper.class) {
                if (mInstance == null) {
                    mInstance = new OldDataWrapper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 老协议下行数据加密
     *
     * @param rawData 待发送数据
     *
     * @return 加密后数据
     */
    public byte[] wrapData(byte[] rawData) {
        // If the mask is still unset, it is loaded from the connected device's address when a
        // device is present.
        if (!isValid() && FatBLEConnectManager.getInstance().getCurrentConnectDevice() != null) {
            setEncryptMac(FatBLEConnectManager.getInstance().getCurrentConnectDevice().getAddress());
        }
        // rawData must be non-empty because index 0 is read. Only frames starting 0xdb are
        // transformed; others return unchanged.
        if ((rawData[0] & 0xff) == 0xdb) {
            byte[] sendData = rawData.clone();
            // The mask cycles every 6 bytes: index 3 uses mask[0], index 8 uses mask[5], index 9
            // uses mask[0] again. Bytes 0 to 2 stay as sent.
            for (int i = 3, j = 0; i < sendData.length; ++i, ++j) {
                sendData[i] = (byte) (sendData[i] ^ mMacEncrypt[j % 6]);
            }
            // 加密判断
            if (FatBLEConnectManager.getInstance().getSupportVersionType() == 104) {
                // Frames whose third byte is 0x09 have their masked payload AES-encrypted. The
                // header is kept, and the first byte becomes 0xdc to mark the frame. If encryption
                // fails, the masked frame is sent without encryption.
                if (sendData[2] == (byte) 0x09) {
                    LogUtils.info(TAG, "old scale encrypt info");
                    byte[] encryptData = new byte[sendData.length - 3];
                    System.arraycopy(sendData, 3, encryptData, 0, encryptData.length);

                    byte[] afterEncrypt = null;
                    try {
                        afterEncrypt = EeUtilNew.encrypt(encryptData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (afterEncrypt != null) {
                        byte[] encryptSend = new byte[afterEncrypt.length + 3];
                        System.arraycopy(sendData, 0, encryptSend, 0, 3);
                        System.arraycopy(afterEncrypt, 0, encryptSend, 3, afterEncrypt.length);
                        encryptSend[0] = (byte) 0xdc;
                        sendData = encryptSend;
                    }
                }
            }

            // Frames whose hex form equals DB0120 are not logged.
            if (!"DB0120".equalsIgnoreCase(HEXUtils.byteToHex(rawData))) {
                LogUtils.info(TAG, "origin data:" + HEXUtils.byteToHex(rawData));
                LogUtils.info(TAG, "send data 2:" + HEXUtils.byteToHex(sendData));
            }
            return sendData;
        }
        return rawData;
    }

    /**
     * 老协议上报数据特殊加密，使用AES128解密
     *
     * @param rawData 外设上报数据
     *
     * @return 解密后数据
     */
    public byte[] handleDecrypt(byte[] rawData) {
        // decrypt catches its own errors, so a failed decryption returns null here rather than
        // rawData.
        try {
            return EeUtilNew.decrypt(rawData);
        } catch (Exception e) {
            LogUtils.error(TAG, "old scale decrypt failed." + e.getMessage());
            return rawData;
        }
    }

    /**
     * 设备返回老协议数据包解密
     *
     * @param rawData 外设返回数据
     *
     * @return 解密后数据
     */
    public byte[] handlePackage(byte[] rawData) {
        // A null or empty array is returned as is.
        if (rawData == null || rawData.length <= 0) {
            return rawData;
        }
        if (!isValid() && FatBLEConnectManager.getInstance().getCurrentConnectDevice() != null) {
            setEncryptMac(FatBLEConnectManager.getInstance().getCurrentConnectDevice().getAddress());
        }
        // Clones so the caller's array is untouched. Only frames starting 0xbd are unmasked, using
        // the same 6-byte cycle from index 3.
        byte[] recData = rawData.clone();
        if ((rawData[0] & 0xff) == 0xbd) {
            for (int i = 3, j = 0; i < recData.length; ++i, ++j) {
                recData[i] = (byte) (recData[i] ^ mMacEncrypt[j % 6]);
            }
        }
        return recData;
    }

    /**
     * True once any mask byte is nonzero.
     */
    private boolean isValid() {
        boolean r = false;
        for (int i = 0; i < mMacEncrypt.length; i++) {
            r = r || mMacEncrypt[i] != (byte) 0;
        }
        return r;
    }

    /**
     * 设置待加密MAC信息
     *
     * @param mac 当前设备MAC
     */
    public void setEncryptMac(String mac) {
        if (mac == null) {
            return;
        }
        // Expects exactly six colon-separated groups, for example "AA:BB:CC:DD:EE:FF". Any other
        // form leaves the mask unchanged, and each group supplies the first byte hexToBytes
        // returns.
        String[] arrays = mac.trim().split(":");
        if (arrays.length != 6) {
            return;
        }
        for (int i = 0; i < mMacEncrypt.length; i++) {
            byte[] result = HEXUtils.hexToBytes(arrays[i]);
            mMacEncrypt[i] = result[0];
        }
    }

    /**
     * 设置AES128秘钥
     *
     * @param key 传入秘钥
     */
    public void setKey(byte[] key) {
        // Needs at least 7 bytes, and extra bytes are ignored. Each byte is XORed with mask[i %
        // 6], so byte 6 reuses mask[0]. The 7 results overwrite the first 7 bytes of EeUtilNew's
        // key.
        if (key == null || key.length < 7) {
            LogUtils.info(TAG, "set key param error");
            return;
        }
        LogUtils.info(TAG, "set key param with setKey");
        System.arraycopy(key, 0, mKey, 0, 7);

        for (int i = 0; i < mKey.length; i++) {
            mKey[i] = (byte) (mKey[i] ^ mMacEncrypt[i % 6]);
        }

        EeUtilNew.setKeyBytes(mKey);
    }
}
