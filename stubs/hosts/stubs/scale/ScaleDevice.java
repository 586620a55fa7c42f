// Stand-in for the body-fat scale (HAG GATT protocol, or the old FAA0 protocol of type 104) under Robolectric's Bluetooth shadows.
package stubs.scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A scale that a phone scans for and connects to. HAG scales authenticate the phone (random A,
 * tokens over HMAC-SHA256 of the preset key, root key, AES work key), keep bonded accounts and their
 * user data, a clock, a battery, a unit and offline records, and send each reading a test puts on
 * them. Frames are {@code header | length | (last << 4 | index) | data | CRC-16/MODBUS (LE)}, at most
 * 20 bytes; frames with a broken CRC are dropped. The old scale speaks {@code DB|len|order|data}
 * scrambled with its MAC, and encrypts user data and readings with AES/CTR.
 */
public class ScaleDevice {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int FRAME_DATA = 15;

    // HAG characteristics by short id
    private static final Map<Integer, UUID> HAG = new LinkedHashMap<>();
    private static final UUID OLD_SERVICE = uuid16(0xFAA0);
    private static final UUID OLD_WRITE = uuid16(0xFAA1);
    private static final UUID OLD_NOTIFY = uuid16(0xFAA2);
    private static final byte[] OLD_IV = hex("4ef764322fda7632123deb8790fea219");

    static {
        HAG.put(1001, UUID.fromString("32330a04-15d9-421a-91c5-2a2d5c7525c9"));
        HAG.put(1002, UUID.fromString("02b2a08e-f8b0-4047-b1fd-f4e0efeee679"));
        HAG.put(1003, UUID.fromString("42596cbe-d291-4da3-8ca6-d1ae5d1c9174"));
        HAG.put(1004, UUID.fromString("a3d330f8-b84f-4f48-a78c-f8d1e33b597a"));
        HAG.put(1006, UUID.fromString("8cc61d7d-66c0-4802-89c3-38c5a163592e"));
        HAG.put(1007, UUID.fromString("7749db19-9db5-4430-b6e2-5fcfb3f5b988"));
        HAG.put(1008, UUID.fromString("4599778a-ea8a-4ffe-9499-de1ba7a03f3a"));
        HAG.put(2001, uuid16(0x2A2B));
        HAG.put(2002, UUID.fromString("7e7a5c8f-12a6-4e98-a171-09050a3a058e"));
        HAG.put(2003, UUID.fromString("1f5d3d5c-496d-4290-af03-c7a8d5419741"));
        HAG.put(2005, UUID.fromString("7e6dbc73-42e7-45b9-a6ec-6aa2d7834695"));
        HAG.put(2007, UUID.fromString("bfc36f6e-4150-4a4b-9052-3d359e52962e"));
        HAG.put(2009, UUID.fromString("ba216311-1787-472b-bef6-3eb29e62293e"));
        HAG.put(3001, UUID.fromString("0212f42a-5f19-4bc1-ba52-d7ec7ccb71a4"));
        HAG.put(3002, UUID.fromString("46797c17-d639-488d-9476-4789e8472878"));
        HAG.put(3003, UUID.fromString("b7da53ee-6ef5-4467-9485-0eae498d7417"));
        HAG.put(4001, uuid16(0x1881));
    }

    /** One reading: kg, fat %, impedances in ohm (legs, hands, LH-LL, LH-RL, RH-LL, RH-RL), bpm, local time. */
    public static class Reading {
        public final float weight;
        public final float fatRate;
        public final float[] impedances;
        public final int heartRate;
        public final Calendar time;

        public Reading(float weight, float fatRate, float[] impedances, int heartRate, Calendar time) {
            this.weight = weight;
            this.fatRate = fatRate;
            this.impedances = impedances;
            this.heartRate = heartRate;
            this.time = time;
        }
    }

    /** A user the phone dispatched: ids and body data as the scale stores them. */
    public static class User {
        public final String huid;
        public final String uid;
        public final int gender;
        public final int age;
        public final int height;

        User(String huid, String uid, int gender, int age, int height) {
            this.huid = huid;
            this.uid = uid;
            this.gender = gender;
            this.age = age;
            this.height = height;
        }
    }

    private final BluetoothDevice device;
    private final boolean oldProtocol;
    private final byte[] mac;
    private final SecureRandom random = new SecureRandom();
    /** Preset key material shared with the phone's SDK: CAK, phone factor, scale factor, C1, C2. */
    private final byte[] cak = new byte[16];
    private final byte[] appFactor = new byte[4];
    private final byte[] scaleFactor = new byte[4];
    private final byte[] c1 = new byte[16];
    private final byte[] c2 = new byte[16];

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final Set<UUID> notifying = new HashSet<>();
    private final Map<UUID, ByteArrayOutputStream> incoming = new HashMap<>();
    private byte[] randA;
    private byte[] randB;
    private byte[] rootKey;
    private byte[] workKey;
    private UUID corruptNextWrite;

    private final Deque<Reading> readings = new ArrayDeque<>();
    private final List<Reading> records = new ArrayList<>();
    private int nextRecord = -1;
    private boolean realtimeWanted;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> bonded = new HashSet<>();
    private int[] clock;
    private byte[] oldKey;
    private boolean oldReadingWanted;
    public volatile int battery = 86;
    public volatile int unit = 1;
    /** Firmware version a.b.c.d (d below 1024) and serial number. */
    public volatile int[] version = {1, 0, 2, 15};
    public volatile String serialNumber = "SN20240001234567";

    public ScaleDevice(String name, String address, boolean oldProtocol) {
        this.oldProtocol = oldProtocol;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        mac = hex(address.replace(":", ""));
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** A scale whose preset key is not the one the phone's SDK has. */
    public ScaleDevice withForeignKey() {
        Arrays.fill(cak, (byte) 0x5A);
        return this;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Answers the LE scans running on the adapter (waiting up to 5 s for one); false when none ran. */
    public boolean advertise(BluetoothAdapter adapter) throws InterruptedException {
        List<BluetoothAdapter.LeScanCallback> scans = new ArrayList<>();
        for (int i = 0; i < 50 && scans.isEmpty(); i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            try {
                scans.addAll(shadowOf(adapter).getLeScanCallbacks());
            } catch (ConcurrentModificationException | ArrayIndexOutOfBoundsException racing) {
                scans.clear(); // the SDK's scan thread changed the set while it was copied: look again
            }
        }
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] record = ByteBuffer.allocate(5 + name.length).put(new byte[] {2, 1, 6, (byte) (name.length + 1), 9}).put(name).array();
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            scan.onLeScan(device, -60, record);
        }
        return !scans.isEmpty();
    }

    /** The person steps on the scale: the reading goes to a waiting measurement now or to the next one. */
    public synchronized void stepOn(Reading reading) {
        readings.add(reading);
        if (realtimeWanted) {
            realtimeWanted = false;
            notifyHag(3002, realtimePayload(readings.poll()), true);
        } else if (oldReadingWanted) {
            oldReadingWanted = false;
            sendOldReading(readings.poll());
        }
    }

    /** A reading stored while no phone was connected, kept as an offline record. */
    public synchronized void addRecord(Reading reading) {
        records.add(reading);
    }

    /** The radio garbles the next frame the phone writes to the HAG characteristic with this short id. */
    public synchronized void corruptNextWrite(int characteristicId) {
        corruptNextWrite = HAG.get(characteristicId);
    }

    public synchronized Map<String, User> getUsers() {
        return new LinkedHashMap<>(users);
    }

    public synchronized Set<String> getBondedAccounts() {
        return new HashSet<>(bonded);
    }

    /** The clock as last set by the phone: year, month, day, hour, minute, second; null until then. */
    public synchronized int[] getClock() {
        return clock == null ? null : clock.clone();
    }

    public synchronized List<Reading> getRecords() {
        return new ArrayList<>(records);
    }

    private void accept(BluetoothGatt newGatt) {
        offer(newGatt);
        newGatt.connect();
    }

    /** A phone's connectGatt to this scale: the services it discovers, and a callback that also hands the writes here. */
    private synchronized void offer(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        characteristics.clear();
        notifying.clear();
        incoming.clear();
        if (oldProtocol) {
            BluetoothGattService service = new BluetoothGattService(OLD_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            addCharacteristic(service, OLD_WRITE, shadow);
            addCharacteristic(service, OLD_NOTIFY, shadow);
            shadow.addDiscoverableService(service);
        } else {
            Map<Integer, BluetoothGattService> services = new HashMap<>();
            for (Map.Entry<Integer, UUID> entry : HAG.entrySet()) {
                int serviceId = entry.getKey() / 1000 == 1 ? 0x181C : entry.getKey() / 1000 == 2 ? 0x1805
                        : entry.getKey() / 1000 == 3 ? 0x181B : 0x1880;
                BluetoothGattService service = services.computeIfAbsent(serviceId,
                        id -> new BluetoothGattService(uuid16(id), BluetoothGattService.SERVICE_TYPE_PRIMARY));
                addCharacteristic(service, entry.getValue(), shadow);
            }
            services.values().forEach(shadow::addDiscoverableService);
        }
        gatt = newGatt;
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            private boolean connected;

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // Like a real stack, a link that is already down reports its disconnection once.
                if (newState == BluetoothGatt.STATE_DISCONNECTED && !connected) {
                    return;
                }
                connected = newState == BluetoothGatt.STATE_CONNECTED;
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                synchronized (ScaleDevice.this) {
                    notifying.add(descriptor.getCharacteristic().getUuid());
                }
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                phone.onCharacteristicWrite(g, characteristic, status);
                onWrite(characteristic.getUuid(), characteristic.getValue().clone());
            }
        });
    }

    private void addCharacteristic(BluetoothGattService service, UUID uuid, ShadowBluetoothGatt shadow) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.allowCharacteristicNotification(characteristic);
        characteristics.put(uuid, characteristic);
    }

    private synchronized void onWrite(UUID uuid, byte[] frame) {
        try {
            onFrame(uuid, frame);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | IllegalArgumentException malformed) {
            // a request too short for its command is dropped, as the firmware would: two phone
            // threads filling the SDK's one shared writer can send a command without its data
        }
    }

    private void onFrame(UUID uuid, byte[] frame) {
        if (uuid.equals(corruptNextWrite)) {
            corruptNextWrite = null;
            frame[frame.length - 1] ^= 0x01;
        }
        if (oldProtocol) {
            onOldFrame(frame);
            return;
        }
        int length = frame.length;
        if (length < 5 || (frame[1] & 0xFF) != length - 2
                || crc16(frame, length - 2) != ((frame[length - 2] & 0xFF) | (frame[length - 1] & 0xFF) << 8)) {
            return; // a broken frame is dropped
        }
        ByteArrayOutputStream data = incoming.computeIfAbsent(uuid, u -> new ByteArrayOutputStream());
        int index = frame[2] & 0x0F;
        if (index == 0) {
            data.reset();
        }
        data.write(frame, 3, length - 5);
        if (index != ((frame[2] >> 4) & 0x0F)) {
            return;
        }
        byte[] payload = data.toByteArray();
        int id = idOf(uuid);
        if (frame[0] == (byte) 0xDC && id != 1004) {
            payload = aesCbc(Cipher.DECRYPT_MODE, workKey, payload);
            if (payload == null) {
                return;
            }
        }
        onHagRequest(id, payload);
    }

    private void onHagRequest(int id, byte[] data) {
        switch (id) {
            case 1002: // request authentication: random A
                do {
                    randA = randomBytes(16);
                } while (randA[1] == 3); // the phone reads byte 1 of this reply as a length and skips authentication on 3
                notifyHag(id, randA, false);
                break;
            case 1001: { // legality check: random B + token A, answered with token B
                randB = Arrays.copyOfRange(data, 0, 16);
                byte[] tokenA = Arrays.copyOfRange(data, 16, data.length);
                if (!Arrays.equals(tokenA, token(appFactor))) {
                    notifyHag(id, new byte[] {1}, false);
                    break;
                }
                byte[] material = new byte[16];
                for (int i = 0; i < 16; i++) {
                    material[i] = (byte) (c1[i] ^ c2[i]);
                }
                rootKey = Arrays.copyOf(hmac(material, concat(randA, randB)), 16);
                notifyHag(id, token(scaleFactor), false);
                break;
            }
            case 1004: { // work key under the root key
                byte[] key = rootKey == null ? null : aesCbc(Cipher.DECRYPT_MODE, rootKey, data);
                workKey = key != null && key.length == 16 ? key : null;
                notifyHag(id, new byte[] {(byte) (workKey == null ? 1 : 0)}, false);
                break;
            }
            case 4001: // maintain-mode bond of the phone's account
            case 1003: { // bond an account: 0 new, 1 known, then a weight (none kept here)
                String huid = text(data, 0, 30);
                boolean known = bonded.contains(huid);
                bonded.add(huid);
                if (id == 4001) {
                    notifyHag(id, new byte[] {0}, false);
                } else {
                    notifyHag(id, new byte[] {(byte) (known ? 1 : 0), 0, 0}, true);
                }
                break;
            }
            case 1006: { // user data of a bonded account
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                String huid = text(data, 0, 30);
                String uid = text(data, 30, 32);
                buffer.position(62);
                int gender = buffer.get();
                int age = buffer.get();
                int height = buffer.getShort();
                if (!bonded.contains(huid)) {
                    notifyHag(id, new byte[] {2}, false);
                    break;
                }
                users.put(huid, new User(huid, uid, gender, age, height));
                notifyHag(id, new byte[] {0}, false);
                break;
            }
            case 1007: { // delete a user
                String huid = text(data, 0, 30);
                boolean removed = users.remove(huid) != null;
                bonded.remove(huid);
                notifyHag(id, new byte[] {(byte) (removed ? 0 : 1)}, false);
                break;
            }
            case 1008: // factory reset
                users.clear();
                bonded.clear();
                records.clear();
                notifyHag(id, new byte[] {0}, false);
                break;
            case 2001: { // current time: year (LE), month, day, hour, minute, second, fraction
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                clock = new int[] {buffer.getShort(), buffer.get(), buffer.get(), buffer.get(), buffer.get(), buffer.get()};
                notifyHag(id, new byte[] {0}, false);
                break;
            }
            case 2002:
                notifyHag(id, new byte[] {(byte) battery}, false);
                break;
            case 2003: { // status, version nibbles a.b.c and 10-bit d with 2 type bits, 16-byte SN
                byte[] reply = new byte[20];
                reply[1] = (byte) (version[0] << 4 | version[1]);
                reply[2] = (byte) (version[2] << 4 | version[3] >> 6);
                reply[3] = (byte) ((version[3] & 0x3F) << 2 | 1);
                byte[] sn = serialNumber.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(sn, 0, reply, 4, Math.min(16, sn.length));
                notifyHag(id, reply, false);
                break;
            }
            case 2005:
                notifyHag(id, new byte[] {(byte) unit}, false);
                break;
            case 3001: // offline records, one per request; an empty request starts over
                if (data.length == 0) {
                    nextRecord = 0;
                    if (records.isEmpty()) {
                        nextRecord = -1;
                        notifyHag(id, new byte[] {0}, false);
                        break;
                    }
                }
                if (nextRecord >= 0 && nextRecord < records.size()) {
                    byte[] record = Arrays.copyOf(realtimePayload(records.get(nextRecord)), 28);
                    nextRecord++;
                    record[27] = (byte) (records.size() - nextRecord);
                    if (nextRecord == records.size()) {
                        nextRecord = -1;
                    }
                    notifyHag(id, record, true);
                }
                break;
            case 3002: // realtime measurement: answered when someone stands on the scale
                if (readings.isEmpty()) {
                    realtimeWanted = true;
                } else {
                    notifyHag(id, realtimePayload(readings.poll()), true);
                }
                break;
            default: // heartbeat (2007), notify switches (2009, 3003)
                break;
        }
    }

    /** weight u16 (10 g), fat u16 (0.1 %), time (year BE, month, day, hour, minute, second, 0, 0), six impedances u16 (0.1 ohm), heart rate u16; LE. */
    private static byte[] realtimePayload(Reading reading) {
        ByteBuffer buffer = ByteBuffer.allocate(26).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) Math.round(reading.weight * 100)).putShort((short) Math.round(reading.fatRate * 10));
        Calendar time = reading.time;
        buffer.put((byte) (time.get(Calendar.YEAR) >> 8)).put((byte) time.get(Calendar.YEAR))
                .put((byte) (time.get(Calendar.MONTH) + 1)).put((byte) time.get(Calendar.DAY_OF_MONTH))
                .put((byte) time.get(Calendar.HOUR_OF_DAY)).put((byte) time.get(Calendar.MINUTE))
                .put((byte) time.get(Calendar.SECOND)).put((byte) 0);
        for (float impedance : reading.impedances) {
            buffer.putShort((short) Math.round(impedance * 10));
        }
        buffer.putShort((short) reading.heartRate);
        return buffer.array();
    }

    /** Indicates a reply on the characteristic, encrypted as IV + AES-CBC under the work key when asked. */
    private void notifyHag(int id, byte[] payload, boolean encrypt) {
        UUID uuid = HAG.get(id);
        byte header = (byte) 0xDB;
        if (encrypt && workKey == null) {
            return;
        }
        if (encrypt) {
            byte[] iv = randomBytes(16);
            payload = concat(iv, aesCbc(Cipher.ENCRYPT_MODE, workKey, payload, iv));
            header = (byte) 0xDC;
        }
        int count = Math.max(1, (payload.length + FRAME_DATA - 1) / FRAME_DATA);
        for (int index = 0; index < count; index++) {
            int from = index * FRAME_DATA;
            int length = Math.min(FRAME_DATA, payload.length - from);
            byte[] frame = new byte[length + 5];
            frame[0] = header;
            frame[1] = (byte) (length + 3);
            frame[2] = (byte) ((count - 1) << 4 | index);
            System.arraycopy(payload, from, frame, 3, length);
            int crc = crc16(frame, length + 3);
            frame[length + 3] = (byte) crc;
            frame[length + 4] = (byte) (crc >> 8);
            indicate(uuid, frame);
        }
    }

    private void indicate(UUID uuid, byte[] value) {
        if (!notifying.contains(uuid)) {
            return; // the phone has not switched this characteristic on
        }
        BluetoothGattCharacteristic template = characteristics.get(uuid);
        BluetoothGattCharacteristic pushed = new BluetoothGattCharacteristic(uuid, template.getProperties(), template.getPermissions());
        pushed.setValue(value);
        phone.onCharacteristicChanged(gatt, pushed);
    }

    // ---- old protocol (FAA0): DB|len|order|data, data XOR the MAC; order 09 AES/CTR encrypted with header DC

    private void onOldFrame(byte[] frame) {
        if (frame.length < 3) {
            return;
        }
        byte[] data = Arrays.copyOfRange(frame, 3, frame.length);
        if (frame[0] == (byte) 0xDC) {
            data = aesCtr(Cipher.DECRYPT_MODE, data);
            if (data == null) {
                return;
            }
        }
        for (int i = 0; i < data.length; i++) {
            data[i] ^= mac[i % 6];
        }
        switch (frame[2]) {
            case 0x0C: // version a.b.c: a and b in the first byte, c in the fourth
                notifyOld(0x0C, new byte[] {(byte) (version[0] << 4 | version[1]), 0, 0, (byte) version[2], 0, 0, 0, 0});
                break;
            case 0x26: // clear the bond
                oldKey = null;
                bonded.clear();
                break;
            case 0x24: // is this account bonded; its 7-byte id XOR the MAC keys the AES of user data and readings
                oldKey = oldKey(data);
                notifyOld(0x26, new byte[] {(byte) (bonded.contains(text(data, 0, 7)) ? 1 : 0)});
                break;
            case 0x25: // bond the account
                oldKey = oldKey(data);
                bonded.add(text(data, 0, 7));
                notifyOld(0x27, new byte[] {0});
                break;
            case 0x09: { // user: 7-byte id, (1 - gender) << 7 | age, height LE, ...
                String uid = text(data, 0, 7);
                users.put(uid, new User(null, uid, ((data[7] >> 7) & 1) ^ 1, data[7] & 0x7F,
                        (data[8] & 0xFF) | (data[9] & 0xFF) << 8));
                if (readings.isEmpty()) {
                    oldReadingWanted = true;
                } else {
                    sendOldReading(readings.poll());
                }
                break;
            }
            default: // heartbeat (20), acknowledgements (13)
                break;
        }
    }

    private byte[] oldKey(byte[] accountId) {
        byte[] key = new byte[16];
        for (int i = 0; i < 7; i++) {
            key[i] = (byte) (accountId[i] ^ mac[i % 6]);
        }
        return key;
    }

    /** Plain reply BD|len|order|content|sum with content XOR the MAC. */
    private void notifyOld(int order, byte[] content) {
        byte[] frame = new byte[content.length + 4];
        frame[0] = (byte) 0xBD;
        frame[1] = (byte) (content.length + 2);
        frame[2] = (byte) order;
        for (int i = 0; i < content.length; i++) {
            frame[3 + i] = (byte) (content[i] ^ mac[i % 6]);
        }
        frame[frame.length - 1] = checksum(frame);
        indicate(OLD_NOTIFY, frame);
    }

    /**
     * Reading as two encrypted halves BC|len|0E and BC|len|8E: content (0, weight u16 0.1 kg, fat u16
     * 0.1 %, time 8 bytes, leg impedance u16 ohm, 0) and a sum byte, XOR the MAC, split after 15 bytes.
     */
    private void sendOldReading(Reading reading) {
        ByteBuffer content = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        content.put((byte) 0).putShort((short) Math.round(reading.weight * 10)).putShort((short) Math.round(reading.fatRate * 10));
        Calendar time = reading.time;
        content.put((byte) (time.get(Calendar.YEAR) >> 8)).put((byte) time.get(Calendar.YEAR))
                .put((byte) (time.get(Calendar.MONTH) + 1)).put((byte) time.get(Calendar.DAY_OF_MONTH))
                .put((byte) time.get(Calendar.HOUR_OF_DAY)).put((byte) time.get(Calendar.MINUTE))
                .put((byte) time.get(Calendar.SECOND)).put((byte) 0);
        content.putShort((short) Math.round(reading.impedances[0])).put((byte) 0);
        byte[] plain = content.array();
        plain[16] = checksum(plain);
        for (int i = 0; i < plain.length; i++) {
            plain[i] ^= mac[i % 6];
        }
        byte[][] halves = {Arrays.copyOfRange(plain, 0, 15), Arrays.copyOfRange(plain, 15, plain.length)};
        for (int half = 0; half < 2; half++) {
            byte[] cipher = aesCtr(Cipher.ENCRYPT_MODE, halves[half]);
            byte[] frame = new byte[3 + cipher.length];
            frame[0] = (byte) 0xBC;
            frame[1] = (byte) (cipher.length + 1);
            frame[2] = (byte) (half == 0 ? 0x0E : 0x8E);
            System.arraycopy(cipher, 0, frame, 3, cipher.length);
            indicate(OLD_NOTIFY, frame);
        }
    }

    private static byte checksum(byte[] bytes) {
        int sum = 0;
        for (int i = 0; i < bytes.length - 1; i++) {
            sum += bytes[i];
        }
        return (byte) sum;
    }

    // ---- crypto

    /** Token over random A + random B: HMAC-SHA256 keyed with HMAC-SHA256 keyed with CAK + factor. */
    private byte[] token(byte[] factor) {
        byte[] message = concat(randA, randB);
        return hmac(hmac(concat(cak, factor), message), message);
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** IV (16 bytes) + data, AES/CBC/PKCS5Padding; decrypt takes the IV from the front; null when it fails. */
    private static byte[] aesCbc(int mode, byte[] key, byte[] data) {
        return data.length <= 16 ? null : aesCbc(mode, key, Arrays.copyOfRange(data, 16, data.length), Arrays.copyOf(data, 16));
    }

    private static byte[] aesCbc(int mode, byte[] key, byte[] data, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private byte[] aesCtr(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding", new BouncyCastleProvider());
            cipher.init(mode, new SecretKeySpec(oldKey, "AES"), new IvParameterSpec(OLD_IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    private static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private static int idOf(UUID uuid) {
        for (Map.Entry<Integer, UUID> entry : HAG.entrySet()) {
            if (entry.getValue().equals(uuid)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    private static String text(byte[] data, int from, int length) {
        int end = from;
        while (end < Math.min(data.length, from + length) && data[end] != 0) {
            end++;
        }
        return new String(data, from, end - from, StandardCharsets.UTF_8);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
