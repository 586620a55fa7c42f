/*
 * Opens an RFCOMM connection to the given Bluetooth device, starts a receive thread, and then runs
 * the inherited event loop on the calling thread until it returns. Outgoing bytes are written
 * straight to the socket from sendData. Incoming bytes are read in chunks of up to 2 KB, cut into
 * frames by their length header, and posted as events. The socket, its streams and mTxFailed are
 * shared by the loop thread and the receive thread. Closing the socket, in run's finally or in
 * reqQuit, is what ends the receiver's blocking read.
 */
package com.huawei.hiresearch.sensorprosdk.update.task.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.huawei.hiresearch.sensorprosdk.update.task.base.BTOtaCommand;
import com.huawei.hiresearch.sensorprosdk.update.utils.Utils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Bluetooth RFCOMM transport for OTA upgrades.
 */
public abstract class BtOtaTransmit extends OtaTransmit {

    private static final String TAG = "BtOtaTransmit";

    // RFCOMM service record UUID
    private static final UUID BT_SERVICE = UUID.fromString("82ff3820-8411-400c-b85a-55bdb32cf060");
    /**
     * Upper bound for a single read; each chunk is split into frames on its own.
     */
    private static final int MAX_BUFFER_SIZE = 1024 * 2; // 2K

    /**
     * Set by the first failed write and never cleared here, so sendData drops every later write in
     * this run.
     */
    private boolean mTxFailed;
    private BluetoothDevice mBluetoothDevice;

    private InputStream mBtInStream;
    private OutputStream mBtOutStream;
    private BluetoothSocket mBtSocket;
    private Thread mRxThread;

    @Override
    public void run() {
        try {
            try {
                // If creation fails, the finally block still runs, but mBtSocket is null so
                // nothing is closed.
                mBtSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(BT_SERVICE);
            } catch (IOException e) {
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150001);
                return;
            }
            try {
                mBtSocket.connect();
            } catch (IOException e) {
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150002);
                return;
            }
            try {
                mBtInStream = mBtSocket.getInputStream();
                mBtOutStream = mBtSocket.getOutputStream();
                // The receiver is started before the first event is posted, so replies to anything
                // the loop sends can be read.
                mRxThread = new Thread(new BtRunnable());
                mRxThread.start();
                postEvent(3, null);
                // Blocks until the inherited loop finishes.
                processEvent();
            } catch (IOException ignored) {}
            // A write failure is reported only while the upgrade is not done; after deviceReset
            // returns true, losing the link is expected.
            if (!deviceReset() && mTxFailed) {
                mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150010);
            }
        } finally {
            // Closing first makes the receiver's read throw, so the join that follows waits at
            // most 2 seconds for it to leave.
            if (mBtSocket != null) {
                try {
                    mBtSocket.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "mBtSocket close " + e.getMessage());
                }
            }
            if (mRxThread != null) {
                try {
                    mRxThread.join(2000);
                } catch (InterruptedException e) {
                    LogUtils.error(TAG, "mRxThread join " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void reqQuit() {
        // The socket is closed before the inherited quit handling so that a read blocked on the
        // receive thread returns at once.
        if (mBtSocket != null) {
            try {
                mBtSocket.close();
            } catch (IOException e) {
                LogUtils.error(TAG, "mBtSocket close " + e.getMessage());
            }
        }
        super.reqQuit();
    }

    @Override
    public void sendData(byte[] data) {
        // Writes are dropped before the connection exists, after a failed write, or once a quit is
        // pending.
        if (mBtOutStream == null || mTxFailed || readyToQuit()) {
            return;
        }

        hookBeforeTx(data);
        try {
            mBtOutStream.write(data);
        } catch (IOException e) {
            mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150003);
            mTxFailed = true;
        }
        // Posted even after a failed write, carrying the length that was attempted.
        postEvent(4, data.length);
    }

    @Override
    public void requestMtu(int mtu) {
        postEvent(6, mtu);
    }

    public BtOtaTransmit(Context context, BluetoothDevice bluetoothDevice, boolean isBr0) {
        mBluetoothDevice = bluetoothDevice;
    }

    private class BtRunnable implements Runnable {
        @Override
        public void run() {
            byte[] buffer = new byte[MAX_BUFFER_SIZE];

            while (!readyToQuit()) {
                try {
                    int length = mBtInStream.read(buffer);
                    // Empty reads are skipped and the quit flag is checked again.
                    if (length <= 0) {
                        continue;
                    }
                    // The data is copied because the shared buffer is overwritten by the next
                    // read.
                    byte[] data = Arrays.copyOfRange(buffer, 0, length);
                    hookAfterRx(data);
                    splitDataToResp(data);
                } catch (IOException e) {
                    // An IOException is expected when the socket was closed on purpose or the
                    // device reset after the upgrade; only otherwise is it an error.
                    if (readyToQuit() || deviceReset()) {
                        LogUtils.error(TAG, "Bluetooth Rx thread ready to exit");
                    } else {
                        mOtaCallback.onOtaError(BTOtaCommand.App.ID, 0, 150001);
                        LogUtils.error(TAG, "Bluetooth Rx thread exit with exception");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each frame is one sid byte, a 2-byte big-endian length, the payload and a 2-byte CRC. For
     * example, with 20 bytes whose first length is 5, splitPos is 10. Bytes 0–9 are posted, then
     * bytes 10–19 if their length is also 5, and then offset 20 ends the loop.
     */
    private void splitData(byte[] data, int splitPos, int len) {
        int offset = 0;
        while (true) {
            // A trailing frame that is shorter than its header claims is dropped.
            if (offset + splitPos > data.length || offset + splitPos > data.length) {
                return;
            }
            byte[] tmp = new byte[splitPos];
            System.arraycopy(data, offset, tmp, 0, splitPos);

            postEvent(5, tmp);
            offset += splitPos;
            // Three or fewer bytes left cannot hold another header, so they are discarded.
            if (offset + 3 >= data.length) {
                return;
            }
            // Reads the length of the next frame from its bytes 1 and 2.
            len = (data[offset + 1] & 0xff) << 8 | data[offset + 2] & 0xff;
            splitPos = len + 3 + 2; // sid + leng(2bytes) + crc(2bytes)
        }
    }

    private void splitDataToResp(byte[] data) {
        if (data == null || data.length <= 3) {
            return;
        }
        int len = (data[1] & 0xff) << 8 | data[2] & 0xff;
        int splitPos = len + 3 + 2; // sid + leng(2bytes) + crc(2bytes)
        // Splitting happens only when the chunk holds more than one frame. For example, if len is
        // 5, splitPos is 10, and a 10-byte chunk is posted whole.
        if (splitPos < data.length) {
            splitData(data, splitPos, len);
        } else {
            postEvent(5, data);
        }
    }

    private void hookBeforeTx(byte[] data) {
        if (!LogUtils.isOpen()) {
            return;
        }

        if (data != null) {
            // Large writes are logged as their first 64 bytes followed by "...".
            if (data.length > 64) {
                Utils.dump("TX -> ", data, 0, 64);
                LogUtils.info("TX -> ", "...");
            } else {
                Utils.dump("TX -> ", data, 0, data.length);
            }
        }
    }

    private void hookAfterRx(byte[] data) {
        if (!LogUtils.isOpen()) {
            return;
        }

        if (data != null) {
            Utils.dump("RX <- ", data, 0, data.length);
        }
    }
}
