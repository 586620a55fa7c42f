/*
 * Reads a received frame: byte 0 is the sid, byte 1 the cid, and the rest is a run of
 * tag-length-value records. Each record is a 1-byte tag, a 1-byte length and that many value
 * bytes, with multi-byte values in big-endian order.
 */
package com.huawei.hiresearch.sensorprosdk.update.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketParser {
    private int mSid;
    private int mCid;
    private ByteBuffer mBuffer;

    public static PacketParser parse(byte[] frame) {
        return new PacketParser(frame);
    }

    private PacketParser(byte[] frame) {
        mBuffer = ByteBuffer.wrap(frame);
        mBuffer.order(ByteOrder.BIG_ENDIAN);
        mSid = mBuffer.get(0) & 0xff;
        mCid = mBuffer.get(1) & 0xff;
    }

    public int getSid() {
        return mSid;
    }

    public int getCid() {
        return mCid;
    }

    private int idPos(int id) {
        int len = mBuffer.array().length;
        // Starts at offset 2 and skips length + 2 bytes per record, returning the first record
        // with the tag, or -1 if none matches; e.g. for 01 02 03 01 07, tag 3 is at position 2 and
        // getByte(3) returns 7.
        for (int i = 2; i < len; i += (mBuffer.get(i + 1) & 0xff) + 2) {
            if ((mBuffer.get(i) & 0xff) == id) {
                return i;
            }
        }
        return -1;
    }

    public boolean idExist(int id) {
        return idPos(id) >= 0;
    }

    /**
     * The value getters assume the tag is present, so call idExist first.
     */
    public int getByte(int id) {
        return mBuffer.get(idPos(id) + 2) & 0xff;
    }

    public int getShortVal(int id) {
        return mBuffer.getShort(idPos(id) + 2) & 0xffff;
    }

    public int getIntVal(int id) {
        return mBuffer.getInt(idPos(id) + 2);
    }

    public byte[] getVal(int id) {
        int len = mBuffer.get(idPos(id) + 1) & 0xff;
        byte[] buff = new byte[len];
        System.arraycopy(mBuffer.array(), idPos(id) + 2, buff, 0, len);
        return buff;
    }
}
