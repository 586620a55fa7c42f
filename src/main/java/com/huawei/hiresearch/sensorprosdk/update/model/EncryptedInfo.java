/*
 * Plain holder of channel key material in public, mutable arrays. createKeyData combines the
 * components; for example, bytes 0F, F0 and 33 give CC.
 */
package com.huawei.hiresearch.sensorprosdk.update.model;

/**
 * Key of the encrypted command channel: key holds a 16-byte IV followed by the sealed key, which
 * opens with the key made of the three components c1, c2, c3.
 */
public class EncryptedInfo {

    public byte[] key;

    public byte[] c1;

    public byte[] c2;

    public byte[] c3;

    /**
     * The components combined byte by byte (exclusive or) into one key.
     */
    public static byte[] createKeyData(byte[] c1, byte[] c2, byte[] c3) {
        // The length follows c1, so c2 and c3 must be at least as long, or the loop throws
        // ArrayIndexOutOfBoundsException.
        byte[] keyData = new byte[c1.length];
        for (int i = 0; i < keyData.length; i++) {
            keyData[i] = (byte) (c1[i] ^ c2[i] ^ c3[i]);
        }
        return keyData;
    }
}
