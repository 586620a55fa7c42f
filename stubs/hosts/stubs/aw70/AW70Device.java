// Stand-in for the AW70 motion sensor (device type 4): answers the SDK's 5A commands over GATT and sends the samples and records a test gives it.
package stubs.aw70;

import static stubs.aw70.Frame5A.build;
import static stubs.aw70.Frame5A.concat;
import static stubs.aw70.Frame5A.tlv;
import static stubs.aw70.Frame5A.u16;
import static stubs.aw70.Frame5A.u32;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Commands (SID/CID, tag 1 first): 0A/0A collector on (0200) or off (0000); 13/26 sample rate;
 * 13/27 operate collect; 13/28 offline address (tag 1) or data at an address (tag 2); 13/07 chip
 * id; 01/05 time. Set commands are answered with tag 7F = 100000. While the collector is on, the
 * samples go out as 09/00 frames and the algorithm results as 09/01 frames; after an operate
 * collect they go out as online packages 13/27 tag 04 (mode byte, then 10 acceleration samples, or
 * 20 acceleration and gyroscope samples in modes other than 0 and 1). Offline records are read from
 * an image of 32-byte slots: each segment starts with a head slot (5B5B5B5B, type, seconds between
 * records, time of the slot before the first record), at most four slots per reply.
 */
public class AW70Device extends GattPeripheral {
    public static final int SUCCESS = 100000;

    public static final int NOT_SUPPORTED = 100003;

    private static final long OFFLINE_BASE = 0x00100000L;

    private static final int SLOT = 32;

    private static final int SLOTS_PER_REPLY = 4;

    private final List<int[]> samples = new ArrayList<>();

    private final List<byte[]> algResults = new ArrayList<>();

    private final ByteArrayOutputStream offlineImage = new ByteArrayOutputStream();

    private final List<Integer> segmentEnds = new ArrayList<>();

    private volatile int chipId;

    private volatile int mode;

    private volatile long time;

    private volatile int sampleRate;

    private volatile boolean collecting;

    private int offlineRead;

    private int packageNumber;

    public AW70Device(String address, String name) {
        super(address, name);
    }

    public void setChipId(int chipId) {
        this.chipId = chipId;
    }

    /**
     * Algorithm mode that chooses the online package form.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void addSample(int time, int accX, int accY, int accZ, int gyroX, int gyroY, int gyroZ) {
        samples.add(new int[]{time, accX, accY, accZ, gyroX, gyroY, gyroZ});
    }

    /**
     * An algorithm result over the held samples.
     */
    public synchronized void addAlgResult(int steps, float strideLength, float speed) {
        ByteBuffer result = ByteBuffer.allocate(81).order(ByteOrder.LITTLE_ENDIAN);
        result.putInt(0, samples.size());
        result.put(22, (byte) steps);
        result.putInt(23, samples.isEmpty() ? 0 : samples.get(samples.size() - 1)[0] - samples.get(0)[0]);
        result.putFloat(27, strideLength);
        result.putFloat(31, speed);
        result.order(ByteOrder.BIG_ENDIAN).putShort(52, (short) steps);
        algResults.add(result.array());
    }

    /**
     * An offline segment of records taken every offsetSeconds from firstTime.
     */
    public synchronized void addOfflineSegment(int type, int offsetSeconds, long firstTime, short[][] records) {
        ByteBuffer head = ByteBuffer.allocate(SLOT);
        head.putInt(0x5B5B5B5B).putShort((short) type).putShort((short) offsetSeconds)
                .putInt((int) (firstTime - offsetSeconds));
        offlineImage.write(head.array(), 0, SLOT);
        for (short[] record : records) {
            ByteBuffer slot = ByteBuffer.allocate(SLOT);
            for (short value : record) {
                slot.putShort(value);
            }
            offlineImage.write(slot.array(), 0, SLOT);
        }
        segmentEnds.add(offlineImage.size());
    }

    public long getTime() {
        return time;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isCollecting() {
        return collecting;
    }

    @Override
    protected synchronized void onFrame(Frame5A.Frame frame) {
        Map<Integer, byte[]> tlvs = frame.tlvs();
        int command = (frame.sid << 8) | frame.cid;
        switch (command) {
            case 0x0A0A:
                collecting = tlvs.containsKey(1) && tlvs.get(1)[0] != 0;
                ack(frame, SUCCESS);
                if (collecting) {
                    sendCollectorFrames(frame);
                }
                break;
            case 0x1326:
                sampleRate = tlvs.get(1)[0] & 0xFF;
                ack(frame, SUCCESS);
                break;
            case 0x1327:
                ack(frame, SUCCESS);
                sendOnlinePackages(frame);
                break;
            case 0x1328:
                if (tlvs.containsKey(2)) {
                    sendOfflineData(frame, ByteBuffer.wrap(tlvs.get(2)).getInt() & 0xFFFFFFFFL);
                } else {
                    int remaining = offlineImage.size() - offlineRead;
                    notifyFrame(build(frame.sid, frame.cid,
                            tlv(1, concat(u32(remaining), u32(OFFLINE_BASE + offlineRead)))));
                }
                break;
            case 0x1307:
                notifyFrame(build(frame.sid, frame.cid, tlv(1, (byte) chipId)));
                break;
            case 0x0105:
                time = ByteBuffer.wrap(tlvs.get(1)).getInt() & 0xFFFFFFFFL;
                ack(frame, SUCCESS);
                break;
            default:
                ack(frame, NOT_SUPPORTED);
                break;
        }
    }

    private void ack(Frame5A.Frame frame, int code) {
        notifyFrame(build(frame.sid, frame.cid, tlv(0x7F, u32(code))));
    }

    private void sendCollectorFrames(Frame5A.Frame frame) {
        for (int from = 0; from < samples.size(); from += 3) {
            List<int[]> part = samples.subList(from, Math.min(samples.size(), from + 3));
            ByteBuffer data = ByteBuffer.allocate(1 + part.size() * 16 + 4);
            data.put((byte) part.size());
            for (int[] sample : part) {
                data.putInt(sample[0]);
                for (int axis = 1; axis < 7; axis++) {
                    data.putShort((short) sample[axis]);
                }
            }
            data.putShort((short) 0).putShort((short) packageNumber++);
            notifyFrame(build(frame.sid, frame.cid, concat(new byte[]{0x09, 0x00}, u16(data.capacity()), data.array())));
        }
        for (byte[] result : algResults) {
            notifyFrame(build(frame.sid, frame.cid, concat(new byte[]{0x09, 0x01}, u16(result.length), result)));
        }
    }

    private void sendOnlinePackages(Frame5A.Frame frame) {
        boolean shortPackage = mode == 0 || mode == 1;
        int perPackage = shortPackage ? 10 : 20;
        // a package is at least 152 (short) or 376 (long) bytes; the rest of the value is reserved
        ByteBuffer value = ByteBuffer.allocate(shortPackage ? 152 - 9 - 2 : 376 - 9 - 2);
        for (int from = 0; from < samples.size(); from += perPackage) {
            value.clear();
            value.put((byte) mode);
            for (int i = from; i < from + perPackage; i++) {
                int[] sample = i < samples.size() ? samples.get(i) : new int[7];
                value.putInt(sample[0]);
                for (int axis = 1; axis < (shortPackage ? 4 : 7); axis++) {
                    value.putShort((short) sample[axis]);
                }
            }
            notifyFrame(build(frame.sid, frame.cid, tlv(4, value.array())));
        }
    }

    private void sendOfflineData(Frame5A.Frame frame, long address) {
        int from = (int) (address - OFFLINE_BASE);
        int to = Math.min(offlineImage.size(), from + SLOTS_PER_REPLY * SLOT);
        for (int end : segmentEnds) {
            if (end > from) {
                to = Math.min(to, end);
                break;
            }
        }
        byte[] image = offlineImage.toByteArray();
        byte[] part = new byte[Math.max(0, to - from)];
        System.arraycopy(image, Math.max(0, from), part, 0, part.length);
        offlineRead = Math.max(offlineRead, to);
        notifyFrame(build(frame.sid, frame.cid, tlv(2, part)));
    }
}
