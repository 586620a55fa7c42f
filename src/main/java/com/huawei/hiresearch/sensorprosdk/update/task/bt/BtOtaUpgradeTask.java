/*
 * Drives the firmware upgrade protocol on top of the RFCOMM transport. Each parsed device response
 * in prvHandleResponse adds OtaRequest objects to the shared mOtaRequests queue, which the
 * inherited loop then sends. A state report puts an ALLOW_UPGRADE request at the head and asks the
 * app through onAllowUpgradeAsync. When upgrade is allowed, prvHandleAllowUpgrade replaces that
 * request with query, negotiation and update-state requests. The negotiation reply sets the unit
 * size and opens the file. Each data-range request from the device queues a report followed by
 * firmware packets read through mOtaFileCallback. A positive validity reply marks the context
 * done, which deviceReset then reports.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.bt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.update.callback.OnOtaFileCallback;
import com.huawei.hiresearch.sensorprosdk.update.callback.OtaCallback;
import com.huawei.hiresearch.sensorprosdk.update.task.StatusEnum;
import com.huawei.hiresearch.sensorprosdk.update.task.base.BTOtaCommand;
import com.huawei.hiresearch.sensorprosdk.update.task.base.OtaCtx;
import com.huawei.hiresearch.sensorprosdk.update.task.base.OtaRequest;
import com.huawei.hiresearch.sensorprosdk.update.utils.OtaFrame;
import com.huawei.hiresearch.sensorprosdk.update.utils.PacketParser;
import com.huawei.hiresearch.sensorprosdk.update.utils.UpdateFileUtils;
import com.huawei.hiresearch.sensorprosdk.update.utils.Utils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * OTA update mode implementation class, which is mainly responsible for the communication with the device and the
 * reading of the firmware file and sends it to the device.
 */
public class BtOtaUpgradeTask extends BtOtaTransmit {

    protected static final String TAG = "BtOtaUpgradeTask";

    /**
     * Source of firmware bytes, used in order onInit, onOpenFile, onRead and onClose.
     */
    private OnOtaFileCallback mOtaFileCallback;

    /**
     * OTA update mode constructor. Initializes the context with the provided parameters, such as context, device,
     * firmware file path, and OTA callback. Also sets the OTA file callback using
     * {@link UpdateFileUtils#buildOtaFileCallback(Context, String, String)}
     *
     * @param context The application context.
     * @param bluetoothDevice The Bluetooth device.
     * @param fwFilePath Firmware file path.
     * @param payloadCallback The callback interface for OTA updates.
     */
    public BtOtaUpgradeTask(Context context, BluetoothDevice bluetoothDevice, String fwFilePath,
        OtaCallback payloadCallback) {
        super(context, bluetoothDevice, false);
        // The per-upgrade context is keyed by the device address.
        this.mOtaCtx = new OtaCtx(context, bluetoothDevice.getAddress(), 23);
        this.mOtaCallback = payloadCallback;
        // With a single path, null is passed as the first path and fwFilePath as the second.
        this.mOtaFileCallback = UpdateFileUtils.buildOtaFileCallback(context, null, fwFilePath);
    }

    /**
     * Initializes the context with the provided parameters, such as context, device, firmware file path, and OTA
     * callback. Also sets the OTA file callback using {@link UpdateFileUtils#buildOtaFileCallback(Context, String,
     * String)}
     *
     * @param context The application context.
     * @param bluetoothDevice The Bluetooth device
     * @param fwFilePath Common firmware BIN file path.
     * @param fwGzipPath GZIP firmware file path.
     * @param payloadCallback The callback interface for OTA updates.
     */
    public BtOtaUpgradeTask(Context context, BluetoothDevice bluetoothDevice, String fwFilePath, String fwGzipPath,
        OtaCallback payloadCallback) {
        super(context, bluetoothDevice, false);
        this.mOtaCtx = new OtaCtx(context, bluetoothDevice.getAddress(), 23);
        this.mOtaCallback = payloadCallback;
        this.mOtaFileCallback = UpdateFileUtils.buildOtaFileCallback(context, fwFilePath, fwGzipPath);
    }

    @Override
    public void prvHandleAllowUpgrade() {
        // Acts only when the head request is the ALLOW_UPGRADE that was already sent. Once it has
        // been removed, a repeated call queues nothing.
        LogUtils.info(TAG, "prvHandleAllowUpgrade = " + System.currentTimeMillis());
        // Replace the already sent ALLOW_UPGRADE request with the negotiation requests.
        if (!mOtaRequests.isEmpty()
            && mOtaRequests.get(0).alreadySent(BTOtaCommand.App.ID, BTOtaCommand.App.CMD_ALLOW_UPGRADE)) {
            mOtaRequests.remove(0);
            // Frames are built in init, so the firmware version and info length are read when the
            // request is prepared, not when it is queued.
            mOtaRequests.add(new OtaRequest(mOtaCtx, BTOtaCommand.Ota.ID, 1,
                true) {
                @Override
                public void init() {
                    // The state change fires when this request is initialised.
                    BtOtaUpgradeTask.this.mOtaCallback.onStateChanged(StatusEnum.QUERY_UPDATE_ENABLE);
                    ByteBuffer bb = BTOtaCommand.Ota.queryUpdateEnable(
                        mOtaFileCallback.getFwVersion().getBytes(), mOtaFileCallback.getFwInfoLength());
                    this.setVal(OtaFrame.createFrameV2(bb.array().length, 0, bb.array()).array());
                    this.setLen(getVal().length);
                }
            });

            mOtaRequests.add(new OtaRequest(mOtaCtx, BTOtaCommand.Ota.ID, 2, true) {
                @Override
                public void init() {
                    ByteBuffer bb = BTOtaCommand.Ota.paramNego();
                    this.setVal(OtaFrame.createFrameV2(bb.array().length, 0, bb.array()).array());
                    this.setLen(getVal().length);
                }
            });

            mOtaRequests.add(new OtaRequest(mOtaCtx, BTOtaCommand.Ota.ID, 9, false) {
                @Override
                public void init() {
                    ByteBuffer bb = BTOtaCommand.Ota.updateState();
                    this.setVal(OtaFrame.createFrameV2(bb.array().length, 0, bb.array()).array());
                    this.setLen(getVal().length);
                }
            });

            // Posts event 4, the same event that sendData posts after a write.
            postEventLocked(4, null);
        }
    }

    private void prvQueueFwContent(int current, int total, byte[] missingPackets, boolean retransmit) {
        int packetIndex = 0;
        // The negotiated unit size minus 9 bytes gives the payload per packet. For example, a unit
        // size of 256 gives 247 bytes, so a total of 500 becomes packets of 247, 247 and 6.
        int unitPayloadSize = mOtaCtx.getOtaUnitSize() - 9;
        // With a payload of zero or less, packetLength would never shrink total and the loop could
        // not end.
        if (total > 0 && unitPayloadSize <= 0) {
            LogUtils.error(TAG, "Invalid ota unit size: " + mOtaCtx.getOtaUnitSize());
            mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150009);
            prvInjectFatalError();
            return;
        }

        while (total > 0) {
            int packetLength = Math.min(total, unitPayloadSize);
            // Packets whose bit is set in the bitmap are not queued again
            boolean hit = missingPackets != null && packetIndex < missingPackets.length * 8
                && (missingPackets[packetIndex / 8] & (1 << packetIndex % 8)) != 0;

            // Packet n maps to bit n%8 of byte n/8, counting from the least significant bit;
            // packet 10 is bit 2 of byte 1. Skipped packets still advance current, so file offsets
            // stay aligned.
            if (!hit) {
                byte[] fw = new byte[packetLength];
                // Callback program reads data block current
                if (!mOtaFileCallback.onRead(current, fw)) {
                    // A failed read aborts, but requests already added in this call stay queued.
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150009);
                    prvInjectFatalError();
                    return;
                }
                // Effectively-final copies for the anonymous request; fw and packetLength are
                // captured the same way.
                int finalFileOffset = current;
                int finalIndex = packetIndex;
                mOtaRequests.add(
                    new OtaRequest(mOtaCtx, BTOtaCommand.Ota.ID, 4, false) {
                    @Override
                    public void init() {
                        ByteBuffer bb = BTOtaCommand.Ota.dataTransfer(finalIndex, fw);
                        this.setVal(OtaFrame.createFrameV2(bb.array().length, 0, bb.array()).array());
                        this.setLen(getVal().length);
                        this.setFirmware(true);
                        this.setRetransmit(retransmit);
                        this.setSentSize(packetLength);
                        this.setFileOffset(finalFileOffset);
                    }
                });
            }

            // The offset moves on whether or not the packet was queued.
            current += packetLength;
            total -= packetLength;
            packetIndex++;
        }
    }

    @Override
    protected void prvHandleResponse(byte[] responseData) {
        LogUtils.info(TAG, "prvHandleResponse = " + System.currentTimeMillis());
        // The base class handles the response before the command-specific branches below.
        super.prvHandleResponse(responseData);
        PacketParser parser = PacketParser.parse(responseData);
        int sid = parser.getSid();
        int cid = parser.getCid();

        // State Report
        if (sid == 1 && cid == 7) {
            // Mode and platform may be null; a request is built only when id 10 carries a device
            // id.
            String mode = (parser.idExist(5) ? Utils.toString(parser.getVal(5)) : null);
            String platform = (parser.idExist(7) ? Utils.toString(parser.getVal(7)) : null);
            if (parser.idExist(10)) {
                String deviceId = Utils.toString(parser.getVal(10));

                OtaRequest request = new OtaRequest(mOtaCtx, BTOtaCommand.App.ID,
                    BTOtaCommand.App.CMD_ALLOW_UPGRADE, true) {
                    @Override
                    public void init() {}
                };
                // The placeholder has an empty init and is marked ready directly.
                request.makeReady();

                // Put the ALLOW_UPGRADE request at the head of the queue.
                mOtaRequests.add(0, request);
                // If the app refuses, the upgrade is aborted with a fatal error; otherwise event 7
                // is posted.
                if (mOtaCallback.onAllowUpgradeAsync(deviceId, mode, platform)) {
                    LogUtils.info(TAG, "onAllowUpgradeAsync = " + System.currentTimeMillis());
                    postEvent(7, null);
                } else {
                    prvInjectFatalError();
                }
            }
        }

        // Response to paramNego()
        if (sid == BTOtaCommand.Ota.ID && cid == 2) {
            if (parser.idExist(1)) {
                LogUtils.info(TAG, "Ota wait timeout: " + parser.getShortVal(1) + " s");
            }

            if (parser.idExist(2)) {
                LogUtils.info(TAG, "Ota restart timeout: " + parser.getShortVal(2) + " s");
            }

            if (parser.idExist(3)) {
                int dataPackSize = parser.getShortVal(3);
                LogUtils.info(TAG, "Ota unit size: " + dataPackSize);

                // Only id 3 changes state; the other ids are only logged.
                mOtaCtx.setOtaUnitSize(dataPackSize);
            }

            if (parser.idExist(4)) {
                LogUtils.info(TAG, "Ota interval: " + parser.getShortVal(4) + " ms");
            }

            if (parser.idExist(5)) {
                LogUtils.info(TAG, "Ota ack enable: " + parser.getByte(5));
            }

            if (parser.idExist(6)) {
                LogUtils.info(TAG, "Ota offset enable: " + parser.getByte(6));
            }

            // The file is opened here, after negotiation, before any data-range request reads from
            // it.
            if (!mOtaFileCallback.onOpenFile()) {
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150008);
            }
        }

        // Requested data range with an optional packet bitmap
        if (sid == BTOtaCommand.Ota.ID && cid == 3) {
            // A missing position or size defaults to 0, and a size of 0 queues only the report.
            int acceptPosition = (parser.idExist(1) ? parser.getIntVal(1) : 0);
            final int acceptSize = (parser.idExist(2) ? parser.getIntVal(2) : 0);

            byte[] missing = null;
            int missedPackets = 0;

            if (parser.idExist(3)) {
                missing = parser.getVal(3);
                // Counts the clear bits in the bitmap; for example, {0xFE} gives 1. A non-zero
                // count is passed on as the retransmit flag.
                for (int i = 0; i < missing.length; i++) {
                    for (int k = 0; k < 8; k++) {
                        if ((missing[i] & (1 << k)) == 0) {
                            missedPackets++;
                        }
                    }
                }
            }

            final int finalAcceptPosition = acceptPosition;
            final byte[] msing = missing;
            final boolean finalMiss = missedPackets != 0;
            // The report is added before the packets, so it comes first in queue order.
            mOtaRequests.add(new OtaRequest(mOtaCtx, BTOtaCommand.Ota.ID, 3, false) {
                @Override
                public void init() {
                    ByteBuffer bb = BTOtaCommand.Ota.dataActiveReport(finalAcceptPosition, acceptSize, msing);
                    this.setVal(OtaFrame.createFrameV2(bb.array().length, 0, bb.array()).array());
                    this.setLen(getVal().length);
                }
            });
            prvQueueFwContent(finalAcceptPosition, acceptSize, msing, finalMiss);
        }

        if (sid == BTOtaCommand.Ota.ID && cid == 5) {
            if (parser.idExist(1)) {
                // Stores the sizes reported by the device in the shared context.
                mOtaCtx.setOtaPackageValidSize(parser.getIntVal(1));
            }

            if (parser.idExist(2)) {
                mOtaCtx.setOtaReceivedFileSize(parser.getIntVal(2));
            }

            mOtaCallback.onStateChanged(StatusEnum.UPGRADING);
        }

        if (sid == BTOtaCommand.Ota.ID && cid == 6) {
            // The received size is set to the valid size whatever the validation result is.
            mOtaCtx.setOtaReceivedFileSize(mOtaCtx.getOtaPackageValidSize());
            if (parser.idExist(1)) {
                int validate = parser.getByte(1);

                // Any value other than 1 is reported as an error. A value of 1 queues a request
                // whose init reports UPGRADE_DONE and sets the done flag that deviceReset returns.
                if (validate != 1) {
                    mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150011);
                } else {
                    mOtaRequests.add(new OtaRequest(mOtaCtx, BTOtaCommand.Ota.ID, 6,
                        false) {
                        @Override
                        public void init() {
                            ByteBuffer bb = BTOtaCommand.Ota.packageValidity();
                            this.setVal(OtaFrame.createFrameV2(bb.array().length, 0, bb.array()).array());
                            this.setLen(getVal().length);
                            BtOtaUpgradeTask.this.mOtaCallback.onStateChanged(StatusEnum.UPGRADE_DONE);
                            BtOtaUpgradeTask.this.mOtaCtx.setOtaDone(true);
                        }
                    });
                }
            }
        }

        // Error report from the device
        if (sid == BTOtaCommand.Ota.ID && cid == 7) {
            // The code is read from id 127, and the value 100000 is not forwarded as an error.
            int errorCode = parser.getIntVal(127);

            if (errorCode != 100000) {
                mOtaCallback.onOtaError(BTOtaCommand.Ota.ID, 7, errorCode);
            }
        }
    }

    @Override
    protected void processEvent() {
        // Even after an init failure the inherited loop still runs, so onClose below is always
        // reached.
        if (!mOtaFileCallback.onInit()) {
            LogUtils.error(TAG, "Failed to create ota file");
            mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150007);
            prvInjectFatalError();
        }
        super.processEvent();
        // Called once the loop returns, whatever the outcome.
        mOtaFileCallback.onClose();
    }

    /**
     * Lets the transport treat socket errors after completion as an expected reset.
     */
    @Override
    protected boolean deviceReset() {
        // The device is treated as reset once the upgrade is done.
        return mOtaCtx.isOtaDone();
    }

    /**
     * Nothing to do on disconnection; socket failures are reported by the transport itself.
     */
    @Override
    public void prvHandleDisconnected() {
    }

    @Override
    public void prvHandleServiceFound() {
    }
}
