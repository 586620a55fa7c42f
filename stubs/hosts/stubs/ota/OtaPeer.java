// Stand-in for the firmware-update peer (a watch) on the RFCOMM channel of Robolectric's ShadowBluetoothSocket: answers the update dialogue in 5A frames and takes the firmware by ranges with its missing-packet bitmap.
package stubs.ota;

import static org.robolectric.Shadows.shadowOf;
import static stubs.aw70.Frame5A.build;
import static stubs.aw70.Frame5A.concat;
import static stubs.aw70.Frame5A.tlv;
import static stubs.aw70.Frame5A.u16;
import static stubs.aw70.Frame5A.u32;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import stubs.aw70.Frame5A;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.UUID;

/**
 * Dialogue: 01/01 protocol 2 (with an authentication challenge, version 2 and randomA, when the peer
 * requires one; else it reports its state 01/07 at once); 09/01 update request; 09/02 parameters;
 * after 09/09 it asks for the package header (its length given in 09/01), reads the component
 * table from it and asks for the rest in windows of eight packets. A window is checked when its last
 * packet arrives: missing packets are asked again with a bitmap of the received ones (bit i of byte
 * i / 8 set). Every finished window is reported with 09/05; at the end each component is checked
 * against its SHA-256 and 09/06 reports 1 (valid) or 0.
 */
public class OtaPeer {
    public static final UUID SERVICE = UUID.fromString("82ff3820-8411-400c-b85a-55bdb32cf060");

    public static final int UNIT_SIZE = 64;

    private static final int PAYLOAD = UNIT_SIZE - 9;

    private static final int WINDOW_PACKETS = 8;

    private static final int BASIC_INFO_LENGTH = 140;

    private final boolean requireAuth;

    private final String model;

    private final List<String> commands = new ArrayList<>();

    private final BitSet dropOnce = new BitSet();

    private final Frame5A.Reader reader = new Frame5A.Reader();

    private OutputStream toPhone;

    private Thread thread;

    private byte[] image;

    private int headerLength;

    private int total = -1;

    private int windowOffset;

    private int windowSize;

    private BitSet received = new BitSet();

    private int dataPackets;

    private volatile String offeredVersion;

    private volatile boolean upgraded;

    public OtaPeer(boolean requireAuth, String model) {
        this.requireAuth = requireAuth;
        this.model = model;
    }

    /**
     * The first time packet index of the first window arrives, it is lost.
     */
    public void dropOnce(int packetIndex) {
        dropOnce.set(packetIndex);
    }

    /**
     * Takes the RFCOMM socket the phone opens to this address and starts answering.
     */
    public void start(String address) throws IOException {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(SERVICE);
        InputStream fromPhone = shadowOf(socket).getOutputStreamSink();
        toPhone = shadowOf(socket).getInputStreamFeeder();
        thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // the phone does not flush, and a waiting piped read only wakes on a flush or
                    // after a second, so the pipe is polled
                    if (fromPhone.available() == 0) {
                        Thread.sleep(2);
                        continue;
                    }
                    int count = fromPhone.read(buffer);
                    for (Frame5A.Frame frame : reader.feed(buffer, 0, count)) {
                        onFrame(frame);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // closed
            }
        }, "OtaPeer");
        thread.start();
    }

    public void close() throws IOException {
        thread.interrupt();
        toPhone.close();
    }

    /**
     * SID/CID of every frame received, as "09/04".
     */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    public synchronized int getDataPackets() {
        return dataPackets;
    }

    public String getOfferedVersion() {
        return offeredVersion;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    /**
     * The package as received.
     */
    public synchronized byte[] getImage() {
        return image == null ? null : Arrays.copyOf(image, Math.max(total, 0));
    }

    private synchronized void onFrame(Frame5A.Frame frame) throws IOException {
        commands.add(String.format("%02X/%02X", frame.sid, frame.cid));
        switch ((frame.sid << 8) | frame.cid) {
            case 0x0101:
                byte[] auth = new byte[18];
                auth[1] = 2;
                System.arraycopy(randomBytes(16), 0, auth, 2, 16);
                send(0x01, 0x01, concat(tlv(1, (byte) 2), tlv(2, u16(256)), tlv(3, u16(256)), tlv(4, u16(10)),
                        requireAuth ? tlv(5, auth) : new byte[0]));
                if (!requireAuth) {
                    send(0x01, 0x07, concat(tlv(5, text("normal")), tlv(7, text("peer")), tlv(10, text(model))));
                }
                break;
            case 0x0901:
                offeredVersion = new String(frame.tlvs().get(1), StandardCharsets.UTF_8);
                headerLength = ByteBuffer.wrap(frame.tlvs().get(2)).getShort() & 0xFFFF;
                image = new byte[headerLength];
                send(0x09, 0x01, tlv(0x7F, u32(100000)));
                break;
            case 0x0902:
                send(0x09, 0x02, concat(tlv(1, u16(60)), tlv(2, u16(30)), tlv(3, u16(UNIT_SIZE)), tlv(4, u16(0)),
                        tlv(5, (byte) 1), tlv(6, (byte) 0)));
                break;
            case 0x0909:
                requestWindow(0, headerLength, null);
                break;
            case 0x0904:
                onData(frame.body[0] & 0xFF, Arrays.copyOfRange(frame.body, 1, frame.body.length));
                break;
            case 0x0906:
                upgraded = true;
                break;
            default:
                break;
        }
    }

    private void onData(int index, byte[] data) throws IOException {
        dataPackets++;
        if (windowOffset == 0 && dropOnce.get(index)) {
            dropOnce.clear(index);
        } else {
            System.arraycopy(data, 0, image, windowOffset + index * PAYLOAD, data.length);
            received.set(index);
        }
        int packets = (windowSize + PAYLOAD - 1) / PAYLOAD;
        if (received.cardinality() == packets) {
            windowDone();
        } else if (index == packets - 1) {
            byte[] bitmap = Arrays.copyOf(received.toByteArray(), (packets + 7) / 8);
            requestWindow(windowOffset, windowSize, bitmap);
        }
    }

    private void windowDone() throws IOException {
        int done = windowOffset + windowSize;
        if (total < 0) {
            total = headerLength + componentsLength();
            image = Arrays.copyOf(image, total);
        }
        send(0x09, 0x05, concat(tlv(1, u32(total)), tlv(2, u32(done))));
        if (done < total) {
            requestWindow(done, Math.min(WINDOW_PACKETS * PAYLOAD, total - done), null);
        } else {
            send(0x09, 0x06, tlv(1, (byte) (componentsValid() ? 1 : 0)));
        }
    }

    private void requestWindow(int offset, int size, byte[] bitmap) throws IOException {
        if (bitmap == null) {
            received = new BitSet();
        }
        windowOffset = offset;
        windowSize = size;
        send(0x09, 0x03, concat(tlv(1, u32(offset)), tlv(2, u32(size)), bitmap == null ? new byte[0] : tlv(3, bitmap)));
    }

    /**
     * Component table: after the basic info, the time info (36 bytes), then type 5 and its length,
     * 48-byte items (id, version[10], length u32, SHA-256), little-endian.
     */
    private ByteBuffer componentTable() {
        return ByteBuffer.wrap(image, BASIC_INFO_LENGTH + 36, headerLength - BASIC_INFO_LENGTH - 36)
                .slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private int componentsLength() {
        ByteBuffer table = componentTable();
        int sum = 0;
        for (int i = 0; i < table.getShort(2); i += 48) {
            sum += table.getInt(4 + i + 12);
        }
        return sum;
    }

    private boolean componentsValid() {
        ByteBuffer table = componentTable();
        int offset = headerLength;
        for (int i = 0; i < table.getShort(2); i += 48) {
            int length = table.getInt(4 + i + 12);
            byte[] digest = new byte[32];
            table.position(4 + i + 16);
            table.get(digest);
            if (!Arrays.equals(digest, sha256(Arrays.copyOfRange(image, offset, offset + length)))) {
                return false;
            }
            offset += length;
        }
        return true;
    }

    private void send(int sid, int cid, byte[] body) throws IOException {
        toPhone.write(build(sid, cid, body));
        toPhone.flush();
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
