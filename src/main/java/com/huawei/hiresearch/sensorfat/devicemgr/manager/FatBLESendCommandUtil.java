/*
 * Queues GATT write commands for the scale and sends them one at a time on a handler thread. A
 * caller first runs init to store the device service and bind SendHandler to the looper of the
 * shared send thread. Each sendBTDeviceData call then splits the characteristic's payload into
 * packets, appends a DeviceCommand to mBTDeviceCommandList and posts one SEND_COMMAND message. The
 * handler takes the head of the list and writes its packets through the stored service. The list
 * is the lock shared by the enqueuing thread and the handler thread.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.bases.IBTDeviceServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceStateCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.DeviceCommand;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.FatDeviceDataMtuUtils;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FatBLESendCommandUtil {
    private static final String TAG = "FatBLESendCommandUtil";
    private static final int SEND_COMMAND = 0x01;
    private static final int MAX_TRANS_BYTE_UNIT = 20;
    private static FatBLESendCommandUtil mFatBLESendCommandUtil;
    private HandlerThread mSendHandlerThread = null;
    private Handler mSendHandler = null;
    private BluetoothDevice mCurrentBTDevice;
    private final List<DeviceCommand> mBTDeviceCommandList = new ArrayList<DeviceCommand>();
    private IBTDeviceServiceBase mBTDeviceBaseService;
    private IBTDeviceStateCallback mDeviceStateClientCallback;
    private boolean isSendCommand = false;
    private FatBLESendCommandUtil() {

    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so that concurrent
     * first calls do not each build one.
     */
    public static FatBLESendCommandUtil getInstance() {
        if (null == mFatBLESendCommandUtil) {
            synchronized (FatBLESendCommandUtil.class) {
                if (null == mFatBLESendCommandUtil) {
                    mFatBLESendCommandUtil = new FatBLESendCommandUtil();
                }
            }
        }
        return mFatBLESendCommandUtil;
    }

    /**
     * Must run before sendBTDeviceData, because that method posts to mSendHandler, which stays
     * null until here. The context argument is not read.
     */
    public void init(Context context, IBTDeviceServiceBase BTDeviceBase) {
        mBTDeviceBaseService = BTDeviceBase;
        initCommandThread();
    }
    /**
     * Replaces any earlier handler. The thread itself comes from ThreadManager and is neither
     * created nor quit here, so a repeated init rebinds to whatever thread it returns.
     */
    private void initCommandThread() {
        if (null != mSendHandlerThread) {
            mSendHandlerThread = null;
            mSendHandler = null;
        }

        mSendHandlerThread = ThreadManager.getInstance().getSendHandlerThread();
        mSendHandler = new SendHandler(mSendHandlerThread.getLooper());
    }

    public void sendBTDeviceData(DeviceGattCharacteristicBase characteristicBase) {

        if (characteristicBase == null || characteristicBase.getWritePoint() == null) {
            LogUtils.error(TAG, "[Scale]: DeviceGattCharacteristicBase is null.");
            return;
        }
        // 3: disconnected state
        if (FatBLEConnectManager.getInstance().getCurrentConnectState() == 3) {
            LogUtils.error(TAG, "[Scale]: device is disconnected.");
            return;
        }
        isSendCommand = true;
        // The packets are built here, ahead of the setCharacteristicMessage call below.
        DeviceCommand deviceCommand = new DeviceCommand(characteristicBase.getWritePoint(),
            FatDeviceDataMtuUtils.unPackaging(characteristicBase));

        if (FatBLEConnectManager.getInstance().getSupportVersionType() != 104 &&
            FatBLEConnectManager.getInstance().getSupportVersionType() != 106) {
            characteristicBase.setCharacteristicMessage();
        }

        // This 100 ms pause blocks the calling thread, not the send thread. An interrupt is only
        // logged, and the command is still queued.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            LogUtils.error(TAG, "[Scale]: setCharacteristicMessage error");
        }
        if (mBTDeviceCommandList != null) {
            // Adding and posting happen under the list lock, so each queued command gets exactly
            // one SEND_COMMAND message. Two quick calls give the list [A, B] and two messages,
            // which send A and then B.
            synchronized (getBTDeviceCommandListHandle()) {
                mBTDeviceCommandList.add(deviceCommand);
                isSendCommand = false;
                Message commandMsg = new Message();
                commandMsg.what = SEND_COMMAND;
                commandMsg.obj = deviceCommand;
                mSendHandler.sendMessage(commandMsg);
            }
        } else {
            LogUtils.error(TAG, "[Scale]: mBTDeviceCommandList is null.");
        }
    }

    /**
     * Synchronized on this instance only while returning the list. The monitor held afterwards is
     * the list itself, which is the same one the handler uses.
     */
    private synchronized Object getBTDeviceCommandListHandle() {
        return mBTDeviceCommandList;
    }

    /**
     * Runs on the send thread's looper, so packet writes and their sleeps do not block the caller
     * of sendBTDeviceData.
     */
    private final class SendHandler extends Handler {
        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_COMMAND:
                    synchronized (mBTDeviceCommandList) {
                        // The loop body runs at most once. It sends and removes only the head
                        // command, because each message accounts for one queued command.
                        for (Iterator<DeviceCommand> deviceCommand =
                             mBTDeviceCommandList.iterator(); deviceCommand.hasNext(); ) {
                            DeviceCommand command = deviceCommand.next();
                            sendLinkDataCommand(command);
                            deviceCommand.remove();
                            break;
                        }
                    }
                    if (mBTDeviceCommandList.size() <= 0) {
                        isSendCommand = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Writes every packet of the command in order and pauses 10 ms after each attempt. A failed
     * packet is retried once, and writeSuccess takes the retry's result. The thread sleeps 20 ms
     * per packet plus 10 ms at the end, so three packets cost 3 × 20 + 10 = 70 ms per command.
     */
    private boolean sendLinkDataCommand(DeviceCommand deviceCommond) {

        boolean writeSuccess = true;
        for (byte[] linkCommand : deviceCommond.getCommand()) {
            boolean writeData = mBTDeviceBaseService.sendBTDeviceData(deviceCommond.getCharacteristic(), linkCommand);
            if (!writeData) {
                LogUtils.info(TAG, "[Scale]: sendLinkDataCommond has write false");
                writeSuccess = false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.error(TAG, "[Scale]: InterruptedException = " + e.getMessage());
            }
            // Retry the write once after a failure
            boolean writeResult = writeData;
            if (!writeResult) {
                writeSuccess = mBTDeviceBaseService.sendBTDeviceData(deviceCommond.getCharacteristic(), linkCommand);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.error(TAG, "[Scale]: InterruptedException = " + e.getMessage());
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            LogUtils.error(TAG, "[Scale]: InterruptedException = " + e.getMessage());
        }
        return writeSuccess;
    }
    /**
     * True only from the start of sendBTDeviceData until its command is added to the list. It is
     * cleared again when the handler finds the list empty.
     */
    public boolean isSendCommand() {
        return isSendCommand;
    }
}
