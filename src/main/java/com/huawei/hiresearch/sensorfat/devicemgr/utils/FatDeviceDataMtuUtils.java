/*
 * Turns a characteristic's command into the byte packages written to the scale, each at most 20
 * bytes. unPackaging chooses the frame layout. With a command order, it builds one legacy frame,
 * hands it to OldDataWrapper and cuts the wrapped bytes with split. Without one, it cuts the
 * payload into HAG frames and seals each with crc16Modbus. The returned list must be written in
 * its order.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.utils;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.service.manager.OldDataWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下发指令组包与按MTU分包
 * <p>
 * HAG协议帧: 包头(DB明文/DC密文) | 长度(其后字节数) | (末包序号<<4 | 包序号) | 数据 | CRC16/MODBUS(低字节在前)
 * 老秤协议帧: 包头 | 长度(指令字+数据) | 指令字 | 数据，经OldDataWrapper加扰/加密后按20字节写入
 */
public class FatDeviceDataMtuUtils {
    /**
     * 单次写入的最大字节数
     */
    private static final int MAX_TRANS_BYTE_UNIT = 20;

    /**
     * HAG帧除数据外的字节数：包头、长度、包序号、两字节CRC
     */
    private static final int HAG_FRAME_OVERHEAD = 5;

    /**
     * 将特征值指令组成可直接写入的数据包
     *
     * @param characteristicBase 特征值
     * @return 按顺序写入的数据包
     */
    public static List<byte[]> unPackaging(DeviceGattCharacteristicBase characteristicBase) {
        // The header comes as hex text, so "DB" parses to 0xDB; text that is not hex throws
        // NumberFormatException before anything is built.
        byte header = (byte) Integer.parseInt(characteristicBase.getCommandHeader(), 16);
        byte[] data = characteristicBase.build();
        // A non-null command order selects the legacy layout, whose length byte counts the order
        // byte plus the data.
        if (characteristicBase.getCommandOrder() != null) {
            byte[] frame = new byte[3 + data.length];
            frame[0] = header;
            frame[1] = (byte) (1 + data.length);
            frame[2] = (byte) Integer.parseInt(characteristicBase.getCommandOrder(), 16);
            System.arraycopy(data, 0, frame, 3, data.length);
            // The frame is wrapped whole and only then cut into 20-byte pieces, so the pieces
            // carry no header or sequence byte of their own.
            return split(OldDataWrapper.getInstance().wrapData(frame));
        }
        // 15 payload bytes fit in one 20-byte write once the 5 overhead bytes are counted.
        int unit = MAX_TRANS_BYTE_UNIT - HAG_FRAME_OVERHEAD;
        // Ceiling division, with at least one frame, so empty data still yields a frame. Example:
        // 32 bytes give (32 + 14) / 15 = 3 frames of 15, 15 and 2 bytes.
        int count = Math.max(1, (data.length + unit - 1) / unit);
        List<byte[]> packages = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            int from = index * unit;
            int length = Math.min(unit, data.length - from);
            byte[] frame = new byte[length + HAG_FRAME_OVERHEAD];
            frame[0] = header;
            // The length byte counts everything after it: the sequence byte, the payload and the
            // two CRC bytes, hence length + 3.
            frame[1] = (byte) (length + 3);
            // The high nibble holds the last index and the low nibble this index; with 3 frames
            // the second carries 0x21.
            frame[2] = (byte) (((count - 1) << 4) | index);
            System.arraycopy(data, from, frame, 3, length);
            // The CRC covers header through payload, not its own two slots, and is stored low byte
            // first.
            int crc = crc16Modbus(frame, frame.length - 2);
            frame[frame.length - 2] = (byte) crc;
            frame[frame.length - 1] = (byte) (crc >> 8);
            packages.add(frame);
        }
        return packages;
    }

    private static List<byte[]> split(byte[] frame) {
        List<byte[]> packages = new ArrayList<>();
        // The last piece is shorter when the length is not a multiple of 20; an empty frame gives
        // an empty list.
        for (int from = 0; from < frame.length; from += MAX_TRANS_BYTE_UNIT) {
            packages.add(Arrays.copyOfRange(frame, from, Math.min(frame.length, from + MAX_TRANS_BYTE_UNIT)));
        }
        return packages;
    }

    /**
     * CRC-16/MODBUS：多项式0xA001(反射)，初值0xFFFF
     */
    private static int crc16Modbus(byte[] bytes, int length) {
        // Each byte is XORed into the low byte, then eight shift steps follow, XORing 0xA001
        // whenever the bit shifted out is 1; the result always fits in 16 bits.
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
