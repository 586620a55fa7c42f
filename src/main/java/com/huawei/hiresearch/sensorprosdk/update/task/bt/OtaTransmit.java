/*
 * Drives a Bluetooth firmware-update session as a single event loop. Producers post numbered
 * events under one lock, and processEvent() takes them in order on one thread. Send events push
 * the head of a request queue out in MTU-sized chunks. Notify events reassemble framed responses
 * from the device. Each complete response is handled, which can queue new requests (MTU update,
 * app verification, version query) at the head; the request it answers is then dropped and the
 * next send is triggered. The handshake queries the protocol version first, then exchanges
 * HMAC-SHA256 values over two 16-byte randoms before the session is marked ready.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.bt;

import android.os.SystemClock;

import com.huawei.hiresearch.sensorprosdk.encrypt.EncryptUtil;
import com.huawei.hiresearch.sensorprosdk.encrypt.HWEncryptUtil;
import com.huawei.hiresearch.sensorprosdk.update.callback.OtaCallback;
import com.huawei.hiresearch.sensorprosdk.update.model.FwUpdateInfo;
import com.huawei.hiresearch.sensorprosdk.update.model.OtaEvent;
import com.huawei.hiresearch.sensorprosdk.update.task.StatusEnum;
import com.huawei.hiresearch.sensorprosdk.update.task.base.BTOtaCommand;
import com.huawei.hiresearch.sensorprosdk.update.task.base.OtaBase;
import com.huawei.hiresearch.sensorprosdk.update.task.base.OtaCtx;
import com.huawei.hiresearch.sensorprosdk.update.task.base.OtaRequest;
import com.huawei.hiresearch.sensorprosdk.update.task.base.TransmitStatistic;
import com.huawei.hiresearch.sensorprosdk.update.utils.OtaFrame;
import com.huawei.hiresearch.sensorprosdk.update.utils.PacketParser;
import com.huawei.hiresearch.sensorprosdk.update.utils.Utils;
import com.huawei.hiresearch.sensorprosdk.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Base for transport-specific update tasks. Subclasses supply the abstract hooks called here
 * (sendData, requestMtu, the service-found, allow-upgrade and disconnect handlers) and feed in
 * events through postEvent(). Every handler below runs on the processEvent() thread while
 * mEventMtx is held.
 */
public abstract class OtaTransmit extends OtaBase {

    private static final String TAG = "OtaTransmit";

    /**
     * Largest frame length accepted from a header's 2-byte length field; a bigger frame is
     * rejected as a fatal error before any buffer is allocated.
     */
    private static final int OTA_PACKET_LEN_MAX = 25600;
    /**
     * Width of the sliding window, in milliseconds, used for the transmit-rate estimate.
     */
    private static final long TX_STATISTIC_INTERVAL = 3000L;

    /**
     * Hex suffixes appended to the decrypted authentication key: A keys the value expected from
     * the device, B keys the value the app sends.
     */
    protected static final String sFactorA = "0110";
    protected static final String sFactorB = "0100";

    protected static final int DEFAULT_MTU_SIZE = 23;

    // lock guarding the event queue
    private final Object mEventMtx = new Object();

    /**
     * Set when an event is queued and cleared after the queue is drained, so the loop does not
     * wait while events are still pending.
     */
    private boolean mHasEvent;

    // pending events, handled in order by processEvent()
    private List<OtaEvent> mEvents = new ArrayList<>();

    /**
     * Shared session state: MTU, handshake randoms, readiness, firmware progress and the
     * frame-reassembly buffer used by prvHandleNotifyEvent().
     */
    protected OtaCtx mOtaCtx;

    /**
     * Outgoing requests; only index 0 is ever transmitted, and inserting at index 0 lets urgent
     * requests jump the queue.
     */
    protected List<OtaRequest> mOtaRequests = new ArrayList<>();

    /**
     * Timestamped send sizes within the last TX_STATISTIC_INTERVAL, oldest first.
     */
    protected List<TransmitStatistic> mTxStatistics = new LinkedList<>();

    protected OtaCallback mOtaCallback = null;

    private boolean mQuit;

    /**
     * Updates the transmit rate from the samples of the last TX_STATISTIC_INTERVAL milliseconds.
     */
    private void updateTxStatistics(OtaCtx ctx, int sendSize) {
        // Rate is the total of the retained samples divided by the milliseconds since the oldest
        // one. Example: samples (1000 ms, 200) and (2000 ms, 300), now 2500 with sendSize 500.
        // Nothing is older than 3000 ms, so the rate is 1000 / 1500 ≈ 0.667 units per millisecond.
        long now = SystemClock.elapsedRealtime();
        if (sendSize > 0) {
            mTxStatistics.add(new TransmitStatistic(now, sendSize));
        }
        // The index only advances when nothing is removed, because remove(i) shifts the next
        // sample into slot i.
        for (int i = 0; i < mTxStatistics.size();) {
            if (now - mTxStatistics.get(i).getTime() > TX_STATISTIC_INTERVAL) {
                mTxStatistics.remove(i);
            } else {
                i++;
            }
        }

        if (mTxStatistics.isEmpty()) {
            ctx.setTxRate(0.0f);
        } else {
            int totalTxCount = 0;
            for (TransmitStatistic statistic : mTxStatistics) {
                totalTxCount += statistic.getCount();
            }
            ctx.setTxRate(totalTxCount / (float) (now - mTxStatistics.get(0).getTime()));
        }
    }

    /**
     * Called for event 6. Records the new MTU so later chunks in prvHandleSentEvent() use it.
     */
    private void prvHandleMtuChanged(int mtu) {
        mOtaCtx.setMtu(mtu);
        mOtaCtx.setOtaMtuDone(true);

        LogUtils.verbase(TAG, String.format(Locale.ENGLISH, "Handle Mtu changed: size: %d", mtu));

        // the pending MTU update request is done once the MTU has changed
        if (!mOtaRequests.isEmpty() && mOtaRequests.get(0).alreadySent(BTOtaCommand.App.ID, BTOtaCommand.App.CMD_UPDATE_MTU)) {
            LogUtils.verbase(TAG, "Handle mtu changed: remove request, ready to sent");
            mOtaRequests.remove(0);
        }

        // send the next request
        postEventLocked(4, null);
    }

    /**
     * Pushes a snapshot of firmware progress and transmit rate to the callback after every send
     * event.
     */
    private void updateUiStatus(OtaCtx ctx) {
        mOtaCallback.onFwUpdateInfo(new FwUpdateInfo(
                ctx.getOtaPackageValidSize(),
                ctx.getOtaReceivedFileSize(),
                ctx.isOtaRetransmit(),
                ctx.getOtaFileOffset(),
                ctx.getOtaSentSize(),
                ctx.getTxRate()));
    }

    /**
     * Places a fatal-error request ahead of all other requests; its init() builds no frame.
     */
    protected void prvInjectFatalError() {
        mOtaRequests.add(0, new OtaRequest(mOtaCtx, BTOtaCommand.App.ID, BTOtaCommand.App.CMD_FATAL_ERROR, true) {
            @Override
            public void init() {
            }
        });
    }

    /**
     * Queues the app's authentication step at the head. Its frame is built lazily in init(), once
     * randomA is known from the protocol-version response.
     */
    protected void prvInjectAppVerify() {
        mOtaRequests.add(0, new OtaRequest(mOtaCtx, 1, 19, true) {
            @Override
            public void init() {
                mOtaCallback.onStateChanged(StatusEnum.APP_VERIFY);
                try {
                    // randomB is fresh per verification and kept in the context, because the
                    // response check in prvHandleResponse recomputes the same input.
                    mOtaCtx.setRandomB(EncryptUtil.generateRandomBytes(16));
                } catch (NoSuchAlgorithmException e) {
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150006);
                    prvInjectFatalError();
                    return;
                }

                // The HMAC input is randomA's first 16 bytes followed by randomB, 32 bytes in all;
                // randomA must hold at least 16 bytes or arraycopy throws.
                byte[] randomSrc = new byte[32];
                byte[] obtainMd2 = null;
                System.arraycopy(mOtaCtx.getRandomA(), 0, randomSrc, 0, 16);
                System.arraycopy(mOtaCtx.getRandomB(), 0, randomSrc, 16, 16);
                String authenticKey = HWEncryptUtil.getInstance(mOtaCtx.getmContext()).presetDataDecrypt(
                        mOtaCtx.getAuthenticVersion() == 2
                        ? "154CB790FD6FA8AEF0F5389454703E94LgzawBpNLWm9LvJlDf61Vvqjricn/SlN4YzA/IQqmjalRCxcegUciVxXk6hXq+Vq"
                        : "154CB790FD6FA8AEF0F5389454703E94bZX+pDwJX2DyXdVgaCVmsY53Xz+9Rmby11P8qQ2xz3PaNCi0mBPQD0LIxahAL/Ft");
                // double HMAC-SHA256 over randomA || randomB, keyed with authenticKey + factor B
                try {
                    obtainMd2 = EncryptUtil.hMacSha256(
                            HEXUtils.hexToBytes(authenticKey + sFactorB),
                            randomSrc);
                    // The second round is keyed with the first round's output over the same
                    // 32-byte input.
                    obtainMd2 = EncryptUtil.hMacSha256(obtainMd2, randomSrc);
                } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
                    LogUtils.error(TAG, "encrypt error");
                }

                // A failed digest aborts the session instead of sending an empty proof.
                if (obtainMd2 == null) {
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150006);
                    prvInjectFatalError();
                    return;
                }

                final ByteBuffer writeBuffer = BTOtaCommand.DeviceManagement.createDevAppVerify(
                        mOtaCtx.getAuthenticVersion(), obtainMd2, mOtaCtx.getRandomB());

                // The frame is wrapped as a V2 frame and its length recorded, so
                // prvHandleSentEvent() knows how many bytes to chunk.
                setVal(OtaFrame.createFrameV2(writeBuffer.array().length, 0, writeBuffer.array()).array());
                setLen(getVal().length);
            }
        });
    }

    /**
     * Queues a device-version query at the head; it is sent after the app-verify response has been
     * handled.
     */
    protected void prvInjectQueryVersionRequest() {
        mOtaRequests.add(0, new OtaRequest(mOtaCtx, 1, 7, true) {
            @Override
            public void init() {
                final ByteBuffer writeBuffer = BTOtaCommand.DeviceManagement.createDevGetVersion();

                setVal(OtaFrame.createFrameV2(writeBuffer.array().length, 0, writeBuffer.array()).array());
                setLen(getVal().length);
            }
        });
    }

    /**
     * Acts on one fully reassembled response payload. It may insert new requests at the head;
     * removing the request this response answers is left to the caller.
     */
    protected void prvHandleResponse(byte[] data) {
        PacketParser packetParser = PacketParser.parse(data);
        int hSid = packetParser.getSid();
        int hCid = packetParser.getCid();
        LogUtils.verbase(TAG, String.format(Locale.ENGLISH, " => Handle response: sid: 0x%02x, cid: 0x%02x, len: %d",
                hSid, hCid, data.length));

        // error code
        if (packetParser.idExist(127)) {
            int errorCode = packetParser.getIntVal(127);
            // Device error codes abort only before the session is ready; once verification
            // succeeds they are ignored here, and the value 100000 never aborts.
            if (errorCode != 100000 && !mOtaCtx.isReady()) {
                mOtaCallback.onOtaError(hSid, hCid, errorCode);
                prvInjectFatalError();
                return;
            }
        }

        // query protocol version response
        if (hSid == 1 && hCid == 1) {
            if (packetParser.idExist(1)) {
                int value = packetParser.getByte(1);
                LogUtils.info(TAG, "Protocol version: " + value);
                // Only protocol version 2 is supported; any other value ends the session.
                if (value != 0x02) {
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150005);
                    prvInjectFatalError();
                    return;
                }
            }
            if (packetParser.idExist(3)) {
                int value = packetParser.getShortVal(3);
                LogUtils.info(TAG, "Maximum transmission unit: " + value);
            }
            if (packetParser.idExist(4)) {
                int value = packetParser.getShortVal(4);
                LogUtils.info(TAG, "Interval: " + value + " ms");
            }
            // authentic version followed by randomA
            if (packetParser.idExist(5)) {
                byte[] value = packetParser.getVal(5);
                LogUtils.info(TAG, "Random value:");
                for (int i = 0; i < value.length; i += 16) {
                    LogUtils.info(TAG, "    " + Utils.hexDump(value, i, Math.min(value.length - i, 16)));
                }

                // The field holds a big-endian 2-byte authentication version followed by randomA,
                // so randomA is the field length minus 2 bytes.
                ByteBuffer dB = ByteBuffer.wrap(value);
                dB.order(ByteOrder.BIG_ENDIAN);
                mOtaCtx.setAuthenticVersion(dB.getShort() & 0xFFFF);
                mOtaCtx.setRandomA(new byte[value.length - 2]);
                dB.get(mOtaCtx.getRandomA(), 0, value.length - 2);

                // Authentication version and randomA are stored before the app-verify request is
                // queued, because its init() reads both.
                prvInjectAppVerify();
            }

            // requested MTU size
            if (packetParser.idExist(2)) {
                // Because each insert goes to index 0, an MTU request added here ends up ahead of
                // the app-verify request queued just above.
                final int mtuSize = packetParser.getShortVal(2);
                mOtaCtx.setOtaMtuDone(false);
                OtaRequest request;
                // Created without ack and without a frame, so sending stalls at this request until
                // prvHandleMtuChanged() removes it.
                mOtaRequests.add(0, request = new OtaRequest(mOtaCtx, BTOtaCommand.App.ID, BTOtaCommand.App.CMD_UPDATE_MTU, false) {
                    @Override
                    public void init() {
                        // If the MTU change was already recorded before this request was prepared,
                        // re-posting event 6 lets the MTU handler take the request off the head.
                        if (mOtaCtx.isOtaMtuDone()) {
                            postEventLocked(6, mtuSize);
                        }
                    }
                });
                // Asks the transport for the device's MTU; the result comes back later as event 6.
                requestMtu(mtuSize);
            }
        }
        // app verify response
        if (hSid == 1 && hCid == 19) {
            // Field 1 holds the device's proof; it is compared against the same double HMAC, keyed
            // with factor A instead of factor B.
            if (packetParser.idExist(1)) {
                byte[] bRandomA = packetParser.getVal(1);
                byte[] randomSrc = new byte[32];
                byte[] obtainMd2 = null;

                System.arraycopy(mOtaCtx.getRandomA(), 0, randomSrc, 0, 16);
                System.arraycopy(mOtaCtx.getRandomB(), 0, randomSrc, 16, 16);

                String authenticKey;
                if (mOtaCtx.getAuthenticVersion() == 2) {
                    authenticKey = HWEncryptUtil.getInstance(null).presetDataDecrypt(
                            "154CB790FD6FA8AEF0F5389454703E94LgzawBpNLWm9LvJlDf61Vvqjricn/SlN4YzA/IQqmjalRCxcegUciVxXk6hXq+Vq");
                } else {
                    authenticKey = HWEncryptUtil.getInstance(null).presetDataDecrypt(
                            "154CB790FD6FA8AEF0F5389454703E94bZX+pDwJX2DyXdVgaCVmsY53Xz+9Rmby11P8qQ2xz3PaNCi0mBPQD0LIxahAL/Ft");
                }
                // double HMAC-SHA256 over randomA || randomB, keyed with authenticKey + factor A
                try {
                    obtainMd2 = EncryptUtil.hMacSha256(
                            HEXUtils.hexToBytes(authenticKey + sFactorA),
                            randomSrc);
                    obtainMd2 = EncryptUtil.hMacSha256(obtainMd2, randomSrc);
                } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
                    LogUtils.error(TAG, "mBtSocket close " + e.getMessage());
                }
                // the device's answer must match the locally computed value
                if (!Arrays.equals(bRandomA, obtainMd2)) {
                    mOtaCallback.onStateChanged(StatusEnum.APP_VERIFIED_FAILED);
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150006);
                    prvInjectFatalError();
                    return;
                }
                mOtaCallback.onStateChanged(StatusEnum.APP_VERIFIED);
                // Ready disables the error-code abort at the top of this method.
                mOtaCtx.setReady(true);
            }
            // Queued whether or not field 1 was present.
            prvInjectQueryVersionRequest();
        }
        // device version response
        if (hSid == 1 && hCid == 7) {
            if (packetParser.idExist(1)) {
                // Masked to report the version byte as unsigned, 0 to 255.
                int value = packetParser.getByte(1) & 0x00FF;
                LogUtils.info(TAG, "BT version: " + value);
            }
            if (packetParser.idExist(2)) {
                LogUtils.info(TAG, "Device type: " + packetParser.getByte(2));
            }
            if (packetParser.idExist(3)) {
                byte[] value = packetParser.getVal(3);
                LogUtils.info(TAG, "Device version: " + Utils.toString(value));
            }
            if (packetParser.idExist(5)) {
                byte[] value = packetParser.getVal(5);
                LogUtils.info(TAG, "Device BT MAC: " + Utils.toString(value));
            }
            if (packetParser.idExist(6)) {
                byte[] value = packetParser.getVal(6);
                LogUtils.info(TAG, "Device IMEI: " + Utils.toString(value));
            }
            if (packetParser.idExist(7)) {
                byte[] value = packetParser.getVal(7);
                LogUtils.info(TAG, "Device software version: " + Utils.toString(value));
            }
            if (packetParser.idExist(9)) {
                byte[] value = packetParser.getVal(9);
                LogUtils.info(TAG, "Device sn: " + Utils.toString(value));
            }
            if (packetParser.idExist(10)) {
                byte[] value = packetParser.getVal(10);
                LogUtils.info(TAG, "Device model: " + Utils.toString(value));
            }
            if (packetParser.idExist(15)) {
                byte[] value = packetParser.getVal(15);
                LogUtils.info(TAG, "Device OTA package name: " + Utils.toString(value));
            }
        }
        if (hSid == 1 && hCid == 8 && packetParser.idExist(1)) {
            packetParser.getByte(1);
        }
    }

    /**
     * Sends the next MTU-sized chunk of the first pending request.
     */
    private void prvHandleSentEvent() {
        // Sends at most one chunk per send event. The next chunk goes out on the following send
        // event, posted elsewhere once the write completes.
        if (mOtaRequests.isEmpty()) {
            return;
        }
        final OtaRequest request = mOtaRequests.get(0);
        // Zero length means the request has not been prepared yet, so it must not be treated as
        // finished.
        if (request.getLen() != 0 && request.getPos() == request.getLen()) {
            // fully sent; requests that expect an ack wait for the response
            if (request.isAck()) {
                return;
            }
            mOtaRequests.remove(0);
            postEventLocked(4, null);
            return;
        }
        // Prepares the request once before its first chunk; the anonymous requests in this class
        // build their frames in init().
        if (!request.isInit()) {
            request.makeReady();
        }
        // A request that still has no frame, such as the MTU request, sends nothing and stays at
        // the head.
        if (request.getVal() == null) {
            return;
        }

        // Example: a 50-byte frame with MTU 23 goes out as chunks of 23, 23 and 4 bytes over three
        // send events.
        final int len = Math.min(request.getLen() - request.getPos(), mOtaCtx.getMtu());

        if (LogUtils.isOpen()) {
            LogUtils.verbase(TAG, String.format(Locale.ENGLISH, " => Send event: sid: 0x%02x, cid: 0x%02x, len: %d, req.len: %d, req.pos: %d, mtu: %d",
                    request.getSid(), request.getCid(), len, request.getLen(), request.getPos(), mOtaCtx.getMtu()));
        }
        byte[] mtuBytes = new byte[len];
        System.arraycopy(request.getVal(), request.getPos(), mtuBytes, 0, len);
        request.setPos(request.getPos() + len);
        // Progress fields are copied from the request only for firmware data, so handshake
        // requests leave the firmware progress untouched.
        mOtaCtx.setOtaFirmware(request.isFirmware());
        if (mOtaCtx.isOtaFirmware()) {
            mOtaCtx.setOtaRetransmit(request.isRetransmit());
            mOtaCtx.setOtaSentSize(request.getSentSize());
            mOtaCtx.setOtaFileOffset(request.getFileOffset());
        }
        sendData(mtuBytes);
    }

    /**
     * Assembles notified fragments into a frame and handles it once complete.
     *
     * @param hexOrigin received fragment
     */
    private void prvHandleNotifyEvent(byte[] hexOrigin) {
        if (hexOrigin == null) {
            return;
        }

        // A new frame starts when the buffer is empty or full. When full, the previous frame's
        // control byte carries fragment-sequence bits, and this frame's payload is appended to
        // what was already assembled.
        if (mOtaCtx.getLen() == 0 || (
                mOtaCtx.getLen() == mOtaCtx.getPos() && (mOtaCtx.getCtrl() & OtaFrame.FRM_CTRL_FSN_MASK) != 0)) {
            // start of a frame: parse the header
            if ((mOtaCtx.getCtrl() & OtaFrame.FRM_CTRL_FSN_MASK) == 0) {
                // The minimum header size is checked against the control byte still held from the
                // previous frame, before this fragment's control byte is read.
                if (hexOrigin.length < 8) {
                    LogUtils.error(TAG, "Can not get head info: packet too small: len: " + hexOrigin.length);
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                    prvInjectFatalError();
                    return;
                }
            } else {
                if (hexOrigin.length < 7) {
                    LogUtils.error(TAG, "Can not get head info: packet too small: len: " + hexOrigin.length);
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                    prvInjectFatalError();
                    return;
                }
            }

            if (hexOrigin[0] != OtaFrame.FRM_SOF_V20) {
                LogUtils.error(TAG, String.format(Locale.ENGLISH,
                        "Failed to get head id: 0x%02x, expect: 0x5a", hexOrigin[0]));
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                prvInjectFatalError();
                return;
            }

            // Big-endian length from bytes 1 and 2; it counts the control byte, the optional
            // sequence byte and the payload, but not the start byte or the CRC.
            int len = ((hexOrigin[1] & 0xFF) << 8) | (hexOrigin[2] & 0xFF);
            if (len > OTA_PACKET_LEN_MAX) {
                LogUtils.info(TAG, "Packet too large: " + len);
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                prvInjectFatalError();
                return;
            }

            mOtaCtx.setCtrl(hexOrigin[3] & 0xFF);

            int fsnSize = (mOtaCtx.getCtrl() & OtaFrame.FRM_CTRL_FSN_MASK) != 0 ? 1 : 0;
            // The payload starts after the start byte, 2 length bytes, control byte and optional
            // sequence byte.
            int curFragLen = hexOrigin.length - 1 - 2 - 1 - fsnSize;
            // Example without a sequence byte: a 12-byte fragment with length 7 satisfies 7 == 12
            // - 5. curFragLen is 12 - 4 - 2 = 6 payload bytes at offsets 4 to 9, and the CRC is in
            // bytes 10 and 11.
            if (len == hexOrigin.length - 1 - 2 - 2) {
                // the whole frame is in this fragment, so it ends with the 2-byte CRC
                curFragLen -= 2;
            }

            // The buffer grows by this frame's payload (length minus control and sequence bytes),
            // and earlier frames' bytes are copied over.
            mOtaCtx.setLen(mOtaCtx.getLen() + len - 1 - fsnSize);
            byte[] newVal = new byte[mOtaCtx.getLen()];
            if (mOtaCtx.getVal() != null) {
                System.arraycopy(mOtaCtx.getVal(), 0, newVal, 0, mOtaCtx.getVal().length);
            }
            mOtaCtx.setVal(newVal);
            System.arraycopy(hexOrigin, 4 + fsnSize, mOtaCtx.getVal(), mOtaCtx.getPos(), curFragLen);
            mOtaCtx.setPos(mOtaCtx.getPos() + curFragLen);

            if (len == hexOrigin.length - 1 - 2 - 2) {
                int crc16 = ((hexOrigin[hexOrigin.length - 2] & 0xFF) << 8) | (hexOrigin[hexOrigin.length - 1] & 0xFF);
                // The CRC covers the whole fragment from the start byte up to, but not including,
                // the two CRC bytes.
                mOtaCtx.setCrc16(Utils.crc16(hexOrigin, 0, hexOrigin.length - 2));
                //compare crc16
                if (mOtaCtx.getCrc16() != crc16) {
                    LogUtils.verbase(TAG, String.format(Locale.ENGLISH,
                            "Failed to get frame: checksum error: expected: 0x%04x, actual: 0x%04x",
                            crc16, mOtaCtx.getCrc16()));
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                    prvInjectFatalError();
                    return;
                }
            } else {
                // For a frame that spans several notifications, the CRC is started over this first
                // fragment and carried forward by each continuation.
                mOtaCtx.setCrc16(Utils.crc16(hexOrigin, 0, hexOrigin.length));
            }
        } else {
            // continuation: the last fragment ends with the 2-byte CRC
            int available = mOtaCtx.getLen() - mOtaCtx.getPos();
            // If more payload is still expected than the fragment could hold besides a CRC, the
            // whole fragment is payload. Example: 30 bytes left and a 20-byte fragment gives 30 >
            // 18, so all 20 are copied.
            if (available > hexOrigin.length - 2) {
                System.arraycopy(hexOrigin, 0, mOtaCtx.getVal(), mOtaCtx.getPos(), hexOrigin.length);
                mOtaCtx.setPos(mOtaCtx.getPos() + hexOrigin.length);
                mOtaCtx.setCrc16(Utils.crc16(mOtaCtx.getCrc16(), hexOrigin, 0, hexOrigin.length));
                return;
            } else if (available != hexOrigin.length - 2) {
                LogUtils.error(TAG, "prvHandleNotifyEvent=" + HEXUtils.byteToHex(hexOrigin));
                LogUtils.error(TAG, "mOtaCtx.getLen()=" + mOtaCtx.getLen());
                LogUtils.error(TAG, "mOtaCtx.getPos()=" + mOtaCtx.getPos());
                LogUtils.error(TAG, "mOtaCtx.getVal()=" + HEXUtils.byteToHex(mOtaCtx.getVal()));
                LogUtils.error(TAG, "Can not compose packet: size too large: expect: " + (mOtaCtx.getLen() - mOtaCtx.getPos()) + ", actual: " + hexOrigin.length);
                return;
            }

            System.arraycopy(hexOrigin, 0, mOtaCtx.getVal(), mOtaCtx.getPos(), hexOrigin.length - 2);
            mOtaCtx.setPos(mOtaCtx.getPos() + hexOrigin.length - 2);
            mOtaCtx.setCrc16(Utils.crc16(mOtaCtx.getCrc16(), hexOrigin, 0, hexOrigin.length - 2));

            int crc16 = ((hexOrigin[hexOrigin.length - 2] & 0xFF) << 8) | (hexOrigin[hexOrigin.length - 1] & 0xFF);
            //compare crc16
            if (mOtaCtx.getCrc16() != crc16) {
                LogUtils.info(TAG, String.format(Locale.ENGLISH,
                        "Failed to get frame: checksum error: expected: 0x%04x, actual: 0x%04x",
                        crc16, mOtaCtx.getCrc16()));
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                prvInjectFatalError();
                return;
            }

            int fsn = mOtaCtx.getCtrl() & OtaFrame.FRM_CTRL_FSN_MASK;
            // After a good CRC, frames flagged as first or middle in a sequence return and wait
            // for the next frame; the check at the end passes only unsequenced or final frames.
            if (fsn != OtaFrame.FRM_CTRL_FSN_NONE && fsn != OtaFrame.FRM_CTRL_FSN_MASK) {
                return;
            }
        }

        if (mOtaCtx.getLen() == mOtaCtx.getPos() && (mOtaCtx.getCtrl() & OtaFrame.FRM_CTRL_FSN_MASK) != OtaFrame.FRM_CTRL_FSN_START
                && (mOtaCtx.getCtrl() & OtaFrame.FRM_CTRL_FSN_MASK) != OtaFrame.FRM_CTRL_FSN_IN_PROGRESS) {
            // The response is handled first, so any requests it inserts at the head are already
            // queued before the answered request is removed.
            prvHandleResponse(mOtaCtx.getVal());

            if (!mOtaRequests.isEmpty()) {
                PacketParser packetParser = PacketParser.parse(mOtaCtx.getVal());
                int hSid = packetParser.getSid();
                int hCid = packetParser.getCid();

                // drop the request this response answers
                for (int i = 0; i < mOtaRequests.size(); i++) {
                    if (mOtaRequests.get(i).alreadySent(hSid, hCid)) {
                        mOtaRequests.remove(i);
                        break;
                    }
                }
            }

            // Clears the reassembly state so the next notification starts a new frame, then
            // triggers sending of whatever is now at the head.
            mOtaCtx.reset();
            postEventLocked(4, null);
        }
    }

    /**
     * Appends, rather than prepends, the protocol-version query; event 3 then posts a send event
     * to start the handshake.
     */
    protected void prvHandleChannelReady() {
        mOtaRequests.add(new OtaRequest(mOtaCtx, 1, 1, true) {
            @Override
            public void init() {
                mOtaCallback.onStateChanged(StatusEnum.QUERY_PROTOCOL_ENABLE);
                final ByteBuffer writeBuffer = BTOtaCommand.DeviceManagement.createQueryProtocolVersion();
                setVal(OtaFrame.createFrameV2(writeBuffer.array().length, 0, writeBuffer.array()).array());
                setLen(getVal().length);
            }
        });
    }

    /**
     * Must be called while holding mEventMtx: Object.notify() throws IllegalMonitorStateException
     * otherwise. Handlers running inside processEvent() already hold it.
     */
    protected void postEventLocked(int eventId, Object obj) {
        mEvents.add(new OtaEvent(eventId, obj));
        mHasEvent = true;
        mEventMtx.notify();
    }

    /**
     * Entry point for other threads; takes the lock, then queues the event and wakes the loop.
     */
    protected void postEvent(int eventId, Object obj) {
        synchronized (mEventMtx) {
            postEventLocked(eventId, obj);
        }
    }

    /**
     * Dispatches one event by id. Ids without a case, such as the 1 posted by reqQuit(), only
     * serve to wake the loop.
     */
    private void prvRunOnceLocked(OtaEvent event) {
        switch (event.id) {
            case 2: // service found
                prvHandleServiceFound();
                break;
            case 3: // channel ready
                prvHandleChannelReady();
                postEventLocked(4, null);
                break;
            case 4: // send
                // An Integer payload is treated as the byte count of a finished write. It updates
                // the rate, and first-time firmware sends add the current request's sent size to
                // the received-file total.
                if (event.obj instanceof Integer) {
                    updateTxStatistics(mOtaCtx, (Integer) event.obj);
                    if (mOtaCtx.isOtaFirmware() && !mOtaCtx.isOtaRetransmit()) {
                        mOtaCtx.setOtaReceivedFileSize(mOtaCtx.getOtaReceivedFileSize() + mOtaCtx.getOtaSentSize());
                    }
                }
                prvHandleSentEvent();
                updateUiStatus(mOtaCtx);
                break;

            case 6: // MTU changed
                prvHandleMtuChanged((Integer) event.obj);
                break;

            case 5: // notify
                try {
                    // Any exception while reassembling or handling a response is turned into a
                    // fatal error instead of ending the event loop.
                    prvHandleNotifyEvent((byte[]) event.obj);
                } catch (Exception e) {
                    LogUtils.error(TAG, "OtaEvent.EVENT_NOTIFY error=" + e.getMessage());
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150004);
                    prvInjectFatalError();
                }
                break;

            case 8: // disconnected
                prvHandleDisconnected();
                break;

            case 7: // allow upgrade
                prvHandleAllowUpgrade();
                break;
        }
    }

    protected void processEvent() {
        // Runs until reqQuit(). It waits only when no event is flagged, then drains every queued
        // event, including ones the handlers post while running, before clearing the flag.
        while (!mQuit) {
            synchronized (mEventMtx) {
                if (!mHasEvent) {
                    try {
                        mEventMtx.wait();
                    } catch (InterruptedException e) {
                        LogUtils.error(TAG, "mEventMtx close " + e.getMessage());
                    }
                }

                // Events are taken first-in first-out, and the quit flag is checked between events
                // so a quit stops the drain early.
                while (!mEvents.isEmpty() && !mQuit) {
                    OtaEvent event = mEvents.get(0);
                    mEvents.remove(0);

                    prvRunOnceLocked(event);
                }
                mHasEvent = false;
            }
        }
        // On exit, pending events and requests are discarded, so a later run starts with empty
        // queues.
        synchronized (mEventMtx) {
            mEvents.clear();
        }
        mOtaRequests.clear();
    }

    @Override
    public void reqQuit() {
        // The flag is set before the wake-up event is posted, so the woken loop sees it and exits.
        mQuit = true;
        postEvent(1, null);
    }

    protected boolean readyToQuit() {
        return mQuit;
    }

    /**
     * Always false in this class.
     */
    protected boolean deviceReset() {
        return false;
    }
}
