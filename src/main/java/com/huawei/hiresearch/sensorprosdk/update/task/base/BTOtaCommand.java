/*
 * Builds big-endian byte packets for the bluetooth upgrade and device management commands, each
 * starting with a service ID byte and a command byte. The nested App, DeviceManagement and Ota
 * classes hold those IDs. DeviceManagement and Ota add static factories that allocate a buffer
 * sized for one packet and fill it with tag/length/value fields. Each factory returns the
 * ByteBuffer with its position left after the written bytes and not flipped, so a reader must flip
 * it or take array(). No factory keeps state between calls.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds bluetooth OTA command packets.
 * serviceId + commandId + commandFormat
 * queryUpdateEnable: 0x09 + 0x01 + 0x01 + len + fwInfo + 0x0202 + crc16(2bytes) + 0x030100
 * paramNego        : 0x09 + 0x02
 * updateState      : 0x09 + 0x09 + 0x010101
 * dataActiveReport : 0x09 + 0x03 + 0x0104 + offset(4bytes) + 0x0204 + size(4bytes) [+ 0x03 + len + errorNum]
 * dataTransfer     : 0x09 + 0x04 + sequence + data...
 * packageValidity  : 0x09 + 0x06
 * Device Management:
 * 0x01 + 0x01 + 0x0100 + 0x0200 + 0x0300 + 0x0400
 * 0x01 + 0x07 + 0x0100 + 0x0200 + ... + 0x0B00
 * 0x01 + 0x13 + 0x01 + len + baseHmac + 0x0212 + crc16(2bytes) + signData
 */
public class BTOtaCommand {
    /*
     * HUAWEI service ID and command for device application
     */
    public static class App {
        public static int ID = 0xFF;
        public static int CMD_UPDATE_MTU = 0x01;
        public static int CMD_FATAL_ERROR = 0x02;
        public static int CMD_ALLOW_UPGRADE = 0x03;
    }

    /*
     * Device Management service ID and commands
     */
    public static class DeviceManagement {
        public static final int ID = 0x01;
        public static final int CMD_QUERY_PROTOCOL_VERSION = 0x01;
        public static final int CMD_DEV_GET_VERSION = 0x07;
        public static final int CMD_DEV_APP_VERIFY = 0x13;
        public static final int CMD_QUERY_BATTERY_INFO = 0x08;

        public static ByteBuffer createQueryProtocolVersion() {
            // Ten bytes: the two header bytes, then tags 0x01 to 0x04, each followed by a zero
            // length byte, which fill the buffer exactly.
            ByteBuffer buf = ByteBuffer.allocate(2 + 8);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_QUERY_PROTOCOL_VERSION);
            buf.put((byte) 0x01);
            buf.put((byte) 0x0);
            buf.put((byte) 0x02);
            buf.put((byte) 0x0);
            buf.put((byte) 0x03);
            buf.put((byte) 0x0);
            buf.put((byte) 0x04);
            buf.put((byte) 0x0);
            return buf;
        }

        /**
         * Writes 8 + baseHmac.length + signData.length bytes into a fixed 56-byte buffer, so a
         * 32-byte baseHmac leaves at most 16 bytes for signData. More throws
         * BufferOverflowException, and a shorter packet leaves zero bytes after the position.
         */
        public static ByteBuffer createDevAppVerify(int crc16, byte[] baseHmac, byte[] signData) {
            ByteBuffer buf = ByteBuffer.allocate(56);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_DEV_APP_VERIFY);
            buf.put((byte) 0x01);
            // The length byte is the low 8 bits of the array length, so it matches the array only
            // up to 255 bytes; the same holds for fwInfo and errorNum below.
            buf.put((byte) baseHmac.length);
            buf.put(baseHmac, 0, baseHmac.length);
            buf.put((byte) 0x02);
            buf.put((byte) 0x12);
            // putShort keeps only the low 16 bits of crc16, high byte first, so 0x1ABCD is written
            // as 0xAB, 0xCD.
            buf.putShort((short) crc16);
            // signData gets no tag or length byte and simply follows the CRC.
            buf.put(signData, 0, signData.length);
            return buf;
        }

        public static ByteBuffer createDevGetVersion() {
            // 24 bytes: the header plus tags 0x01 to 0x0B, each with a zero length byte.
            ByteBuffer buf = ByteBuffer.allocate(2 + 2*11);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_DEV_GET_VERSION);
            buf.put((byte) 0x01);
            buf.put((byte) 0x0);
            buf.put((byte) 0x02);
            buf.put((byte) 0x0);
            buf.put((byte) 0x03);
            buf.put((byte) 0x0);
            buf.put((byte) 0x04);
            buf.put((byte) 0x0);
            buf.put((byte) 0x05);
            buf.put((byte) 0x0);
            buf.put((byte) 0x06);
            buf.put((byte) 0x0);
            buf.put((byte) 0x07);
            buf.put((byte) 0x0);
            buf.put((byte) 0x08);
            buf.put((byte) 0x0);
            buf.put((byte) 0x09);
            buf.put((byte) 0x0);
            buf.put((byte) 0x0A);
            buf.put((byte) 0x0);
            buf.put((byte) 0x0B);
            buf.put((byte) 0x0);
            return buf;
        }

    }

    public static class Ota {
        public static int ID = 0x09;
        public static final int CMD_QUERY_UPDATE_ENABLE = 0x01;
        public static final int CMD_PARAM_NEGOTIATION = 0x02;
        public static final int CMD_DATA_ACTIVE_REPORT = 0x03;
        public static final int CMD_DATA_TRANSFER = 0x04;
        public static final int CMD_PACKAGE_INFO = 0x05;
        public static final int CMD_PACKAGE_VALIDITY = 0x06;
        public static final int CMD_UPGRADE_STATE_REPORT = 0x07;
        public static final int CMD_UPDATE_STATE = 0x09;

        /**
         * Size is 11 + fwInfo.length: the header, then tag 0x01 with a length byte and fwInfo,
         * then tag 0x02 length 2 with the CRC, then tag 0x03 length 1 with value 0. A 20-byte
         * fwInfo gives 31 bytes.
         */
        public static ByteBuffer queryUpdateEnable(byte[] fwInfo, int crc16) {
            ByteBuffer buf = ByteBuffer.allocate(2 + 2*3 + 3 + fwInfo.length);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_QUERY_UPDATE_ENABLE);
            buf.put((byte) 0x01);
            buf.put((byte) fwInfo.length);
            buf.put(fwInfo, 0, fwInfo.length);

            buf.put((byte) 0x02);
            buf.put((byte) 0x02);
            buf.putShort((short) crc16);

            buf.put((byte) 0x03);
            buf.put((byte) 0x01);
            buf.put((byte) 0x00);
            return buf;
        }

        public static ByteBuffer paramNego() {
            // Header only; this command carries no fields.
            ByteBuffer buf = ByteBuffer.allocate(2);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_PARAM_NEGOTIATION);
            return buf;
        }

        public static ByteBuffer updateState() {
            // Five bytes: the header, then tag 0x01, length 1, value 1.
            ByteBuffer buf = ByteBuffer.allocate(2 + 2 + 1);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_UPDATE_STATE);
            buf.put((byte) 0x01);
            buf.put((byte) 0x01);
            buf.put((byte) 0x01);
            return buf;
        }

        public static ByteBuffer dataActiveReport(int fileOffset, int packageReceivedSize, byte[] errorNum) {
            // Base size is 14: the header, tag 0x01 length 4 with the offset, and tag 0x02 length
            // 4 with the received size. A non-null errorNum adds a tag, a length byte and its
            // bytes, so 4 error bytes give 20.
            int len = 2 + 2 + 4 + 2 + 4;
            if (errorNum != null)
                len += (2 + errorNum.length);
            ByteBuffer buf = ByteBuffer.allocate(len);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_DATA_ACTIVE_REPORT);
            buf.put((byte) 0x01);
            buf.put((byte) 0x04);
            buf.putInt(fileOffset);

            buf.put((byte) 0x02);
            buf.put((byte) 0x04);
            buf.putInt(packageReceivedSize);

            // With a null errorNum the packet ends here and the 14-byte buffer is already full.
            if (errorNum == null)
                return buf;

            buf.put((byte) 0x03);
            buf.put((byte) errorNum.length);
            buf.put(errorNum, 0, errorNum.length);
            return buf;
        }

        public static ByteBuffer dataTransfer(int sequence, byte[] data) {
            // Size is 3 + data.length; data follows the one-byte sequence with no length field.
            ByteBuffer buf = ByteBuffer.allocate(2 + 1 + data.length);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte)ID);
            buf.put((byte)CMD_DATA_TRANSFER);
            // Only the low 8 bits of sequence are sent, so sequence numbers wrap: 256 is sent as 0
            // and 300 as 44.
            buf.put((byte)sequence);
            buf.put(data, 0, data.length);
            return buf;
        }

        public static ByteBuffer packageValidity() {
            ByteBuffer buf = ByteBuffer.allocate(2);
            buf.order(ByteOrder.BIG_ENDIAN);
            buf.put((byte) ID);
            buf.put((byte) CMD_PACKAGE_VALIDITY);
            return buf;
        }


    }
}
