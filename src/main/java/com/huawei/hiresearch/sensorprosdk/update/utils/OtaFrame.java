/*
 * Builds outgoing update-protocol frames. encryptCmd leaves a command's first two bytes in clear
 * and encrypts the rest under a key derived from the encrypted key material, then packs the random
 * IV alongside the ciphertext. createFrame wraps a payload with a start byte, a length, a control
 * byte, an optional session byte and a trailing CRC-16.
 */
package com.huawei.hiresearch.sensorprosdk.update.utils;

import com.huawei.hiresearch.sensorprosdk.encrypt.EncryptUtil;
import com.huawei.hiresearch.sensorprosdk.update.model.BondInfo;
import com.huawei.hiresearch.sensorprosdk.update.model.EncryptedInfo;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.NoSuchAlgorithmException;

public class OtaFrame {
    private static final String TAG = "OtaFrame";

    public static int FRM_SOF_V20 = 0x5a;
    public static int FRM_SOF_V101 = 0xaa;
    public static int FRM_SOF_V103 = 0xcc;
    public static int FRM_CTRL_FSN_NONE = 0x00;
    public static int FRM_CTRL_FSN_START = 0x01;
    public static int FRM_CTRL_FSN_IN_PROGRESS = 0x02;
    public static int FRM_CTRL_FSN_END = 0x03;
    public static int FRM_CTRL_FSN_MASK = 0x03;
    public static int FRM_CTRL_ACK = 0x04;

    public static byte[] encryptCmd(byte[] command, long rand, BondInfo bondInfo,
        EncryptedInfo encryptedInfo) {
        byte[] iv = null;
        byte[] result = null;

        try {
            iv = EncryptUtil.generateRandomBytes(16);
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error(TAG, "parse generateRandomBytes " + exception.getMessage());
            return result;
        }

        // The last four IV bytes carry rand + 1 in big-endian order, with 0xffffffff wrapping to 1
        // rather than 0; e.g. rand 0x10 gives 00 00 00 11.
        long n32 = (rand == 0xffffffffL) ? 1L : rand + 1L;
        iv[12] = (byte)((n32 >> 24) & 0xff);
        iv[13] = (byte)((n32 >> 16) & 0xff);
        iv[14] = (byte)((n32 >> 8) & 0xff);
        iv[15] = (byte)(n32 & 0xff);

        // The first 16 bytes of encryptedInfo.key are the IV for deriving the intermediate key,
        // and the remaining bytes are its key, so the key must be longer than 16 bytes.
        byte[] mac = new byte[16];
        System.arraycopy(encryptedInfo.key, 0, mac, 0, 16);
        byte[] key = new byte[encryptedInfo.key.length - 16];
        System.arraycopy(encryptedInfo.key, 16, key, 0, key.length);

        Utils.dump("IV ", mac, 0, 16);
        byte[] keyData = EncryptedInfo.createKeyData(encryptedInfo.c1, encryptedInfo.c2,
            encryptedInfo.c3);
        byte[] midKey = EncryptUtil.desEncrypt(1, key, keyData, mac);
        // Command bytes 0-1 stay in clear; only the bytes after them are encrypted.
        result = new byte[command.length - 2];
        System.arraycopy(command, 2, result, 0, result.length);

        Utils.dump("randIv", iv, 0, iv.length);
        Utils.dump("param", result, 0, result.length);

        result = EncryptUtil.encrypt(1, result, midKey, iv);
        if (result == null) {
            return null;
        }
        Utils.dump("encryptedParam", result, 0, result.length);

        // Layout: the two copied command bytes at 0-1, fixed bytes at 2-6, the IV at 7-22, a fixed
        // byte at 23, the low 8 bits of the ciphertext length at 24, and the ciphertext from 25
        // on.
        byte[] encryptedCmd = new byte[25 + result.length];
        encryptedCmd[0] = command[0];
        encryptedCmd[1] = command[1];
        encryptedCmd[2] = (byte)0x7c;
        encryptedCmd[3] = (byte)0x01;
        encryptedCmd[4] = (byte)0x01;
        encryptedCmd[5] = (byte)0x7d;
        encryptedCmd[6] = (byte)0x10;
        System.arraycopy(iv, 0, encryptedCmd, 7, 16);
        encryptedCmd[23] = (byte)0x7e;
        encryptedCmd[24] = (byte)result.length;
        System.arraycopy(result, 0, encryptedCmd, 25, result.length);

        return encryptedCmd;
    }

    public static ByteBuffer createFrame(int g, int len, int ver, int session, byte[] param) {
        int headLen = 6;
        // When any sequence bits are set, the header gains a session byte and the length field
        // grows by one.
        if ((ver & FRM_CTRL_FSN_MASK) != 0) {
            headLen = 7;
            len++;
        }

        // The six head bytes are the start byte, the 2-byte length, the control byte and the
        // 2-byte CRC; e.g. a 3-byte param with control 0 gives a 9-byte frame with the CRC at
        // bytes 7-8.
        int frameLen = headLen + ((param != null) ? param.length : 0);
        ByteBuffer bb = ByteBuffer.allocate(frameLen);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.put((byte)g);
        // The length value written is the caller's len plus one, plus one more when a session byte
        // is present.
        len++;
        bb.putShort((short)len);
        bb.put((byte)ver);
        if ((ver & FRM_CTRL_FSN_MASK) != 0) {
            bb.put((byte)session);
        }
        if (param != null) {
            bb.put(param, 0, param.length);
        }
        byte[] buff = bb.array();
        // The CRC covers every byte before the last two. The buffer position is then frameLen - 2,
        // so the CRC fills the final two bytes, and the returned buffer's position is at its end.
        int crc16 = Utils.crc16(buff, 0, frameLen - 2);
        bb.putShort((short)crc16);

        return bb;
    }

    public static ByteBuffer createFrameV2(int len, int ver, byte[] param) {
        return createFrame(FRM_SOF_V20, len, ver, 0, param);
    }
}
