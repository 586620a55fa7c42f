/*
 * Finds bands by scanning, keeps one AW70 link as the current band, and runs a strictly serial
 * request queue over that link. Providers call command, readHistory or readRecords; each call
 * becomes a Request, which enqueue either starts or parks behind the running one. dispatch turns
 * notifications from the current link into checked frames and tag maps and feeds them to the
 * running request until it reports done. finish then starts the next queued request. Any link
 * state other than connected fails the running and all queued requests, so none waits for a reply
 * that cannot come.
 */
package com.huawei.hiresearch.sensorprosdk.provider;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorprosdk.SensorProCommonManager;
import com.huawei.hiresearch.sensorprosdk.SensorProManager;
import com.huawei.hiresearch.sensorprosdk.aw70.device.AW70DeviceService;
import com.huawei.hiresearch.sensorprosdk.aw70.device.BluetoothDeviceScanner;
import com.huawei.hiresearch.sensorprosdk.aw70.device.event.DeviceListener;
import com.huawei.hiresearch.sensorprosdk.aw70.frame.AW70RawDecoder;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceStateCallback;
import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProTransFileCallback;
import com.huawei.hiresearch.sensorprosdk.utils.AuthValidUtils;
import com.huawei.hiresearch.sensorprosdk.utils.CRCUtils;
import com.huawei.hiresearch.sensorprosdk.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scan, connection and link of the band (device type 6). One band is current at a time; the
 * health, motion and custom providers send their commands over its link through this provider.
 */
public class DeviceProvider {

    /*
     * Band protocol. The commands below and the record layouts in HealthProvider and MotionProvider
     * are its only definition; the band's stand-in (stubs.band.BandDevice) uses these constants.
     *
     * Link: the AW70 GATT service (AW70DeviceService: fe86, write fe01, notify fe02) carrying frames
     *   5A | LEN u16 BE (bytes CTRL..end of TLVs) | CTRL 00 | SID | CID | TLVs | CRC-16/XMODEM u16 BE over 5A..TLVs
     * TLV = tag u8, length u8 (below 0x80), value (numbers big-endian). Each request frame goes in one
     * write; the reply (same SID/CID) comes as notifications reassembled by AW70RawDecoder. A reply
     * holding tag 7F (4 bytes) is the band's error code. One request is on the link at a time.
     *
     * SID 20, band data:
     *   CID 01 history query   -> 01 type(1) 02 start(4) 03 end(4)   <- 01 type(1) 02 file size(4)
     *   CID 02 history read    -> 01 type(1) 02 offset(4) 03 size(1) <- 01 type(1) 02 offset(4) 03 part(<= size)
     *   CID 03 today totals    -> 01 (empty)                         <- 01 today-motion records
     *   CID 04 scientific sleep -> 01 on(1)                          <- 01 on(1)
     *   CID 05 unite collect   -> 01 active mask(1) 02 offline mask(1) <- the same two tags as now set
     * A history file holds the records of one type whose time t has start <= t <= end (epoch
     * seconds), in time order; the query prepares it, the reads fetch it part by part.
     */
    public static final int BAND_SID = 0x20;

    public static final int CID_HISTORY_QUERY = 0x01;

    public static final int CID_HISTORY_READ = 0x02;

    public static final int CID_TODAY_MOTION = 0x03;

    public static final int CID_SCIENTIFIC_SLEEP = 0x04;

    public static final int CID_UNITE_COLLECT = 0x05;

    public static final int TAG_ERROR = 0x7F;

    /**
     * History file types, sent in tag 01 of both the query and every read of that file.
     */
    public static final int TYPE_RRI = 1;

    public static final int TYPE_SPO2 = 2;

    public static final int TYPE_HR = 3;

    public static final int TYPE_BLOOD_PRESSURE = 4;

    public static final int TYPE_WEAR = 5;

    public static final int TYPE_INTENSITY = 6;

    public static final int TYPE_SLEEP = 7;

    /**
     * Largest part asked for in one history read.
     */
    public static final int READ_PART_SIZE = 120;

    /**
     * Unite collect masks: the signals a SensorProUniteCollectTypeConfigure selects.
     */
    public static final int COLLECT_RRI = 0x01;

    public static final int COLLECT_SPO2 = 0x02;

    public static final int COLLECT_HR = 0x04;

    public static final int COLLECT_WEAR = 0x08;

    /**
     * Result codes handed to callbacks: no valid authorisation, a missing or unsupported argument,
     * and no connected band. Band errors from tag 7F are passed on as their own number instead.
     */
    static final int CODE_NO_AUTH = 4001;

    static final int CODE_PARAM = 600001;

    static final int CODE_NOT_CONNECTED = 600003;

    /**
     * Catalogue type written onto every device info that this provider's links report.
     */
    private static final int BAND_TYPE = 6;

    private static final String TAG = "DeviceProvider";

    /**
     * Guards requests, running and the lazy creation of scanner. Request callbacks and frame sends
     * always run outside it.
     */
    private final Object lock = new Object();

    /**
     * Requests waiting behind the running one, in arrival order. finish polls this queue and
     * failAll empties it.
     */
    private final ArrayDeque<Request> requests = new ArrayDeque<>();

    /**
     * The single request whose frame is on the link, or null when idle. dispatch delivers replies
     * only to this request, and finish ignores any request that is no longer it.
     */
    private volatile Request running;

    /**
     * Link of the current band, replaced by connectBTDevice. Listeners compare their link with it,
     * so data and states from a replaced link are dropped.
     */
    private volatile AW70DeviceService current;

    private volatile SensorProDeviceStateCallback stateCallback;

    private BluetoothDeviceScanner scanner;

    /**
     * Scans for devices of the given catalogue type; a device is reported when its name belongs to
     * that type.
     */
    public void scanDevice(final int deviceType, final SensorProDeviceDiscoverCallback callback) {
        // Authorisation is checked before the type, so an unauthorised caller gets CODE_NO_AUTH
        // even for an unknown type.
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onFailure(CODE_NO_AUTH);
            return;
        }
        if (SensorProCommonManager.getInstance().getSupportType(SensorProManager.getContext(), deviceType) == null) {
            callback.onFailure(CODE_PARAM);
            return;
        }
        LogUtils.info(TAG, "scanDevice type = " + deviceType);
        synchronized (lock) {
            if (scanner == null) {
                scanner = new BluetoothDeviceScanner(SensorProManager.getContext());
            }
        }
        // The scanner is built once and reused; stopping it first ends any scan left from an
        // earlier call before the new listener takes over.
        scanner.stopDiscovery();
        scanner.startDiscovery(new SensorProDeviceDiscoverCallback() {
            @Override
            public void onDeviceDiscovered(BluetoothDevice device) {
                // Looks up the catalogue entry by advertised name. Devices with an unknown name or
                // another type are dropped without a report, so a caller may get finished without
                // any discovery.
                SupportVersion found = SensorProCommonManager.getInstance().getSupportType(SensorProManager.getContext(), device.getName());
                if (found != null && found.getDeviceItemType() == deviceType) {
                    callback.onDeviceDiscovered(device);
                }
            }

            @Override
            public void onDeviceDiscoveryFinished() {
                callback.onDeviceDiscoveryFinished();
            }

            @Override
            public void onDeviceDiscoveryCanceled() {
                callback.onDeviceDiscoveryCanceled();
            }

            @Override
            public void onFailure(int errCode) {
                callback.onFailure(errCode);
            }
        });
    }

    /**
     * Starts connecting the band, which becomes the current device; code 0 means the connection
     * was started, its progress comes to the state monitor.
     */
    public void connectBTDevice(BluetoothDevice device, SensorProCallback<String> callback) {
        if (!AuthValidUtils.isAuthValidStatus()) {
            callback.onResponse(CODE_NO_AUTH, "no auth!");
            return;
        }
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            callback.onResponse(CODE_PARAM, null);
            return;
        }
        LogUtils.info(TAG, "connectBTDevice " + device.getAddress());
        AW70DeviceService link = current;
        // A band with the current link's address keeps that link and its decoder state. Any other
        // address disconnects the old link and builds a new one, whose listener is bound to that
        // new link.
        if (link == null || !device.getAddress().equals(link.getDeviceInfo().getDeviceIdentify())) {
            if (link != null) {
                link.disconnect();
            }
            link = new AW70DeviceService(SensorProManager.getContext(), device);
            link.setDataListener(buildListener(link));
            current = link;
        }
        // The request is answered before the link reports its states, which an already
        // connected link does at once.
        callback.onResponse(0, device.getAddress());
        link.connect(device);
    }

    /**
     * One monitor for the current band; a new registration replaces the old one.
     */
    public void registerStateMonitor(String projectCode, SensorProDeviceStateCallback callback) {
        // Only the latest callback is kept, and a null callback stops state reports.
        this.stateCallback = callback;
    }

    /**
     * Disconnects the current band; the monitor gets state 3.
     */
    public void disConnectCurrent() {
        // The link stays current after disconnecting, so a later connect to the same address
        // reuses it.
        AW70DeviceService link = current;
        if (link != null) {
            link.disconnect();
        }
    }

    /**
     * Each link gets its own listener and decoder, so partial frames from different links never
     * mix.
     */
    private DeviceListener buildListener(final AW70DeviceService link) {
        return new DeviceListener() {
            final AW70RawDecoder decoder = new AW70RawDecoder();

            @Override
            public void onDeviceData(SensorProDeviceInfo deviceInfo, int size, byte[] data) {
                // A null result means no complete frame yet. Frames from a link that is no longer
                // current are discarded.
                byte[] frame = decoder.processPacket(data);
                if (frame != null && link == current) {
                    dispatch(frame);
                }
            }

            @Override
            public void onDeviceInfo(SensorProDeviceInfo deviceInfo) {
                // The link reports its device as an AW70; over this provider it is the band.
                deviceInfo.setDeviceItemType(BAND_TYPE);
                if (link != current) {
                    return;
                }
                // Any state but 2, the value isConnected also treats as connected, fails every
                // pending request with CODE_NOT_CONNECTED before the monitor hears of the state.
                if (deviceInfo.getDeviceConnectState() != 2) {
                    failAll(CODE_NOT_CONNECTED);
                }
                SensorProDeviceStateCallback callback = stateCallback;
                if (callback != null) {
                    callback.onResponse(0, deviceInfo);
                }
            }
        };
    }

    /**
     * Reads one history file of the band, reporting each received part.
     */
    void readHistory(final int type, int startTime, int endTime, final SensorProTransFileCallback<byte[]> callback) {
        // The first frame is the query, whose reply gives the file size. Each later reply appends
        // one part and asks for the next at offset file.size(), so a part shorter than asked for
        // is simply continued. Example: a 300-byte file is read as 120, 120 and 60 bytes, and a
        // size of 0 returns an empty array right after the query.
        enqueue(new Request(CID_HISTORY_QUERY, tlv(1, type, 1), tlv(2, startTime, 4), tlv(3, endTime, 4)) {
            final ByteArrayOutputStream file = new ByteArrayOutputStream();
            int fileSize;

            @Override
            boolean onReply(Map<Integer, byte[]> reply) {
                // cid holds the command last sent, which tells whether this reply answers the
                // query or a read.
                if (cid == CID_HISTORY_QUERY) {
                    fileSize = (int) number(reply.get(2));
                } else {
                    byte[] part = reply.get(3);
                    file.write(part, 0, part.length);
                    callback.onProgress(new SensorProTransFileCallback.Progress(file.size(), fileSize));
                }
                if (file.size() < fileSize) {
                    send(CID_HISTORY_READ, tlv(1, type, 1), tlv(2, file.size(), 4),
                            tlv(3, Math.min(READ_PART_SIZE, fileSize - file.size()), 1));
                    // Returning false keeps this request running, so the next read's reply comes
                    // back to it.
                    return false;
                }
                callback.onResponse(0, file.toByteArray());
                return true;
            }

            @Override
            void fail(int code) {
                callback.onResponse(code, null);
            }
        });
    }

    /**
     * Reads one history file and splits it into records, reading one record per parser call.
     */
    <T> void readRecords(int type, int startTime, int endTime, final SensorProTransFileCallback<List<T>> callback,
            final RecordParser<T> parser) {
        // Parsing stops only when the buffer is empty, so the parser must consume exactly one
        // record per call. An empty file gives an empty list, and progress is passed on unchanged.
        readHistory(type, startTime, endTime, new SensorProTransFileCallback<byte[]>() {
            @Override
            public void onProgress(Progress progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onResponse(int code, byte[] file) {
                if (code != 0) {
                    callback.onResponse(code, null);
                    return;
                }
                List<T> records = new ArrayList<>();
                ByteBuffer buffer = ByteBuffer.wrap(file);
                while (buffer.hasRemaining()) {
                    records.add(parser.parse(buffer));
                }
                callback.onResponse(0, records);
            }
        });
    }

    /**
     * Sends one command; the callback gets the reply's TLVs by tag.
     */
    void command(int cid, final SensorProCallback<Map<Integer, byte[]>> callback, byte[]... tlvs) {
        // The reply map is handed over whole. An error tag never reaches onReply, so a nonzero
        // code always comes with a null map.
        enqueue(new Request(cid, tlvs) {
            @Override
            boolean onReply(Map<Integer, byte[]> reply) {
                callback.onResponse(0, reply);
                return true;
            }

            @Override
            void fail(int code) {
                callback.onResponse(code, null);
            }
        });
    }

    /**
     * Reads one record at the buffer's position and advances past it.
     */
    interface RecordParser<T> {
        T parse(ByteBuffer file);
    }

    /**
     * An exchange with the band: the first frame, then each reply until onReply says it is done.
     */
    private abstract class Request {
        /**
         * The command last sent in this exchange; dispatch accepts only replies with this CID.
         */
        int cid;

        private final byte[][] firstTlvs;

        Request(int cid, byte[]... tlvs) {
            this.cid = cid;
            this.firstTlvs = tlvs;
        }

        void start() {
            send(cid, firstTlvs);
        }

        /**
         * With no link, or when the write is refused, the request ends with CODE_NOT_CONNECTED and
         * the next one is started, all on the caller's thread.
         */
        void send(int cid, byte[]... tlvs) {
            this.cid = cid;
            AW70DeviceService link = current;
            if (link == null || !link.sendData(frame(cid, tlvs))) {
                finish(this, CODE_NOT_CONNECTED);
            }
        }

        /**
         * @return true when the exchange is over
         */
        abstract boolean onReply(Map<Integer, byte[]> reply);

        abstract void fail(int code);
    }

    private void enqueue(Request request) {
        // Authorisation and connection are checked before queuing, so a rejected request fails at
        // once on the caller's thread and never enters the queue.
        int code = !AuthValidUtils.isAuthValidStatus() ? CODE_NO_AUTH : isConnected() ? 0 : CODE_NOT_CONNECTED;
        if (code != 0) {
            request.fail(code);
            return;
        }
        synchronized (lock) {
            if (running != null) {
                requests.add(request);
                return;
            }
            running = request;
        }
        // Started outside the lock, because start may finish this request and start the next one
        // straight away.
        request.start();
    }

    private boolean isConnected() {
        AW70DeviceService link = current;
        return link != null && link.getDeviceInfo().getDeviceConnectState() == 2;
    }

    /**
     * Ends the request (with the error code, unless 0) and starts the next one.
     */
    private void finish(Request request, int code) {
        Request next;
        synchronized (lock) {
            // A request already failed by failAll or already finished is no longer running. Its
            // late reply or error is therefore ignored, instead of failing it twice or ending the
            // request that replaced it.
            if (running != request) {
                return;
            }
            running = next = requests.poll();
        }
        // fail runs before the next request starts, so a caller sees its error before the link
        // carries another command.
        if (code != 0) {
            request.fail(code);
        }
        if (next != null) {
            next.start();
        }
    }

    private void failAll(int code) {
        // Pending requests are collected under the lock and failed only after it is released, so
        // their callbacks never run while holding it.
        List<Request> failed = new ArrayList<>();
        synchronized (lock) {
            if (running != null) {
                failed.add(running);
                running = null;
            }
            failed.addAll(requests);
            requests.clear();
        }
        for (Request request : failed) {
            request.fail(code);
        }
    }

    private void dispatch(byte[] frame) {
        // LEN counts CTRL through the last TLV, so a frame is 5A, two LEN bytes, LEN bytes and two
        // CRC bytes. Anything under 8 bytes is given length 0 and rejected.
        int length = frame.length < 8 ? 0 : ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
        // The CRC covers the first length + 3 bytes and is compared with the next two bytes read
        // as a big-endian number. Bytes after the CRC are not examined.
        if (length < 3 || frame[0] != 0x5A || length + 5 > frame.length || CRCUtils.crc16(0, frame, 0, length + 3)
                != (int) number(Arrays.copyOfRange(frame, length + 3, length + 5))) {
            LogUtils.error(TAG, "dispatch: bad frame " + HEXUtils.byteToHex(frame));
            return;
        }
        Request request = running;
        // Byte 4 is the SID and byte 5 the CID. A reply that matches no running request, such as
        // one arriving after failAll, is logged and dropped.
        if ((frame[4] & 0xFF) != BAND_SID || request == null || (frame[5] & 0xFF) != request.cid) {
            LogUtils.error(TAG, "dispatch: no request for " + HEXUtils.byteToHex(frame));
            return;
        }
        Map<Integer, byte[]> reply = new HashMap<>();
        // Walks the TLVs from byte 6, each step skipping the tag, the length byte and the value; a
        // repeated tag keeps its last value.
        for (int i = 6; i + 1 < length + 3; i += 2 + (frame[i + 1] & 0xFF)) {
            reply.put(frame[i] & 0xFF, Arrays.copyOfRange(frame, i + 2, i + 2 + (frame[i + 1] & 0xFF)));
        }
        // An error tag ends the request with its number as the code. Otherwise the request itself
        // decides whether it is done.
        if (reply.containsKey(TAG_ERROR)) {
            finish(request, (int) number(reply.get(TAG_ERROR)));
        } else if (request.onReply(reply)) {
            finish(request, 0);
        }
    }

    /**
     * A request frame: 5A, length, CTRL 00, SID, CID, TLVs, CRC.
     */
    private static byte[] frame(int cid, byte[]... tlvs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x5A);
        // Length starts at 3 for CTRL, SID and CID. Example: a history query with TLVs of 3, 6 and
        // 6 bytes gives length 18 and a 23-byte frame.
        int length = 3;
        for (byte[] tlv : tlvs) {
            length += tlv.length;
        }
        // ByteArrayOutputStream.write keeps only the low 8 bits, so these two writes put the
        // length in big-endian order.
        out.write(length >> 8);
        out.write(length);
        out.write(0);
        out.write(BAND_SID);
        out.write(cid);
        for (byte[] tlv : tlvs) {
            out.write(tlv, 0, tlv.length);
        }
        // The CRC is computed over everything written so far, from 5A through the last TLV, and
        // appended.
        byte[] crc = CRCUtils.getCRC(out.toByteArray());
        out.write(crc, 0, crc.length);
        return out.toByteArray();
    }

    /**
     * A TLV holding value as a big-endian number of size bytes.
     */
    static byte[] tlv(int tag, long value, int size) {
        byte[] tlv = new byte[2 + size];
        tlv[0] = (byte) tag;
        tlv[1] = (byte) size;
        // Writes the lowest size bytes of value, most significant first. Example: tag 2, value
        // 300, size 4 gives 02 04 00 00 01 2C.
        for (int i = 0; i < size; i++) {
            tlv[2 + i] = (byte) (value >> (8 * (size - 1 - i)));
        }
        return tlv;
    }

    /**
     * The unsigned big-endian number in bytes.
     */
    static long number(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // Example: 01 2C gives 300. An empty array gives 0, and more than 8 bytes keep only
            // the last 8.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
