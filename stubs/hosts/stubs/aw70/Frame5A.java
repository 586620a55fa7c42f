// Stand-in side of the 5A link frame (5A | LEN | CTRL | SID | CID | TLVs | CRC-16/XMODEM) that the AW70 sensor, the band and the firmware-update peer speak.
package stubs.aw70;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and reads 5A frames. LEN (u16 BE) counts CTRL to the end of the body, the CRC (u16 BE)
 * covers 5A to the end of the body. A TLV length of 0x80 or more takes two bytes (0x80 | high
 * seven bits, low seven bits).
 */
public final class Frame5A {
    public static final int SOF = 0x5A;

    private Frame5A() {
    }

    /**
     * A whole frame with CTRL 0.
     */
    public static byte[] build(int sid, int cid, byte[] body) {
        int len = 3 + body.length;
        byte[] frame = new byte[len + 5];
        frame[0] = (byte) SOF;
        frame[1] = (byte) (len >> 8);
        frame[2] = (byte) len;
        frame[4] = (byte) sid;
        frame[5] = (byte) cid;
        System.arraycopy(body, 0, frame, 6, body.length);
        int crc = crc16(frame, 0, frame.length - 2);
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        return frame;
    }

    public static byte[] tlv(int tag, byte... value) {
        byte[] length = value.length < 0x80
                ? new byte[]{(byte) value.length}
                : new byte[]{(byte) (0x80 | (value.length >> 7)), (byte) (value.length & 0x7F)};
        return concat(new byte[]{(byte) tag}, length, value);
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public static byte[] u16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] u32(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * One received frame; body starts after CID.
     */
    public static final class Frame {
        public final int ctrl;

        public final int sid;

        public final int cid;

        public final byte[] body;

        Frame(int ctrl, int sid, int cid, byte[] body) {
            this.ctrl = ctrl;
            this.sid = sid;
            this.cid = cid;
            this.body = body;
        }

        /**
         * The body read as TLVs, tag to value.
         */
        public Map<Integer, byte[]> tlvs() {
            Map<Integer, byte[]> tlvs = new LinkedHashMap<>();
            int i = 0;
            while (i + 1 < body.length) {
                int tag = body[i] & 0xFF;
                int length = body[i + 1] & 0xFF;
                i += 2;
                if ((length & 0x80) != 0) {
                    length = ((length & 0x7F) << 7) | (body[i++] & 0x7F);
                }
                byte[] value = new byte[Math.min(length, body.length - i)];
                System.arraycopy(body, i, value, 0, value.length);
                tlvs.put(tag, value);
                i += length;
            }
            return tlvs;
        }
    }

    /**
     * Cuts whole frames out of bytes that arrive in any pieces; bytes before a 5A and frames with a
     * wrong CRC are dropped.
     */
    public static final class Reader {
        private byte[] pending = new byte[0];

        public synchronized List<Frame> feed(byte[] data, int offset, int length) {
            byte[] all = new byte[pending.length + length];
            System.arraycopy(pending, 0, all, 0, pending.length);
            System.arraycopy(data, offset, all, pending.length, length);
            List<Frame> frames = new ArrayList<>();
            int start = 0;
            while (all.length - start >= 3) {
                if ((all[start] & 0xFF) != SOF) {
                    start++;
                    continue;
                }
                int total = (((all[start + 1] & 0xFF) << 8) | (all[start + 2] & 0xFF)) + 5;
                if (all.length - start < total) {
                    break;
                }
                int crc = ((all[start + total - 2] & 0xFF) << 8) | (all[start + total - 1] & 0xFF);
                if (total >= 8 && crc == crc16(all, start, total - 2)) {
                    int ctrl = all[start + 3] & 0xFF;
                    int head = start + 4 + ((ctrl & 0x03) != 0 ? 1 : 0);
                    byte[] body = new byte[start + total - 2 - head - 2];
                    System.arraycopy(all, head + 2, body, 0, body.length);
                    frames.add(new Frame(ctrl, all[head] & 0xFF, all[head + 1] & 0xFF, body));
                }
                start += total;
            }
            pending = new byte[all.length - start];
            System.arraycopy(all, start, pending, 0, pending.length);
            return frames;
        }
    }
}
