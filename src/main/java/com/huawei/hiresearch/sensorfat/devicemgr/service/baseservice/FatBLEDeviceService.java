/*
 * Manages one Bluetooth LE GATT link for the SDK: it opens the connection, discovers services,
 * starts authentication, writes commands and routes notification bytes to registered
 * characteristic handlers. MsgHandler runs link control on one looper thread by chaining connect,
 * close, discover and timeout messages. The GATT callback reacts to link events and passes
 * incoming bytes to ReceiveCommandHandler on a second looper. The live BluetoothGatt is held in
 * FatBluetoothGattManager and the connection state in FatBLEConnectManager, and other classes read
 * both. Sends return false until connectBTDevice has produced a gatt, and release() closes the
 * gatt, resets the counters and decides, within a try limit, whether to connect again.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.service.baseservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hiresearch.sensorfat.devicemgr.bases.DeviceGattCharacteristicBase;
import com.huawei.hiresearch.sensorfat.devicemgr.bases.IBTDeviceServiceBase;
import com.huawei.hiresearch.sensorfat.devicemgr.btcommon.BLEBTDeviceMgrUtil;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceStateCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.ConnectErrorCode;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.DeviceInfo;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEAuthenticManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBLEConnectManager;
import com.huawei.hiresearch.sensorfat.devicemgr.manager.FatBluetoothGattManager;
import com.huawei.hiresearch.sensorfat.devicemgr.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * BLEDeviceService
 */
public class FatBLEDeviceService implements IBTDeviceServiceBase {
    private static final String TAG = "FatBLEDeviceService";

    /**
     * Upper bound in milliseconds that sendBTDeviceData waits on lock for onCharacteristicWrite
     * before it stops waiting.
     */
    private static final int TIMEOUT_LOCK = 300;

    /**
     * Delay in milliseconds before discoverServices runs, both after a link comes up and after a
     * cache refresh.
     */
    private static final int WAIT_ONE_SECOND = 1000;

    /**
     * Message codes handled by MsgHandler, so every link step runs in order on that handler's
     * looper thread.
     */
    private static final int MSG_CONNECT_BLE_DEVICE = 1;

    private static final int MSG_DISCOVER_SERVICE = 2;

    private static final int MSG_RELEASE_RESOURCES = 3;

    private static final int MSG_DETECT_TIMEOUT = 4;

    private static final int MSG_DIRECT_CONNECT_BLE = 5; // ble直连

    /**
     * Posted DELAY_TIME after an existing gatt was disconnected, so close() runs only after that
     * pause and the fresh connect follows one second later.
     */
    private static final int MSG_CLOSE_GATT = 6;

    private static final int MSG_BT_SWITCH_OFF = 7; // BT 开关被关闭

    /**
     * Error ids passed to refreshDeviceCache, one for failed service discovery and one for a
     * failed descriptor write; refreshDeviceCache counts its retries per id.
     */
    private static final int BLE_DISCOVER_SERVICES_FAILED = 3;

    private static final int BLE_NOTIFICATION_SET_FAILED = 4;

    /**
     * 重连
     */
    private static final int RECONNECT_MAX_TIMES = 3;

    /**
     * 检测蓝牙连接超时，如果超时后需要直接释放资源
     */
    private static final int DETECT_TIMEOUT_DELAY = 20 * 1000;

    /**
     * The pause MSG_CONNECT_BLE_DEVICE leaves between disconnecting an old gatt and closing it.
     */
    private static final int DELAY_TIME = 5 * 1000;

    /**
     * The what code for messages to mReceiveHandler; arg1 carries the service id and obj carries
     * the raw notification bytes.
     */
    private static final int RECEIVE_COMMAND = 1;

    /**
     * Static, so registrations are shared by every instance. Keys are compared with the result of
     * UUID.toString(), which yields lowercase hex, so a key written with uppercase letters never
     * matches. A second registration for the same key replaces the first.
     */
    private static Map<String, DeviceGattCharacteristicBase> mDispatcherMap = new HashMap<>();

    /**
     * Passed to connectGatt when a direct connection is opened.
     */
    private Context mContext;

    private DeviceInfo mBTDeviceInfo = new DeviceInfo();

    private String mBTDeviceName = "";

    private int mBTConnectState;

    private HandlerThread mHandlerThread = null;

    private MsgHandler mMsgHandler = null;

    private HandlerThread mReceiveHandlerThread = null;

    private Handler mReceiveHandler = null;

    /**
     * Connect attempts made by release() since the last connectBTDevice, which resets it to 0;
     * release stops posting new attempts once it reaches RECONNECT_MAX_TIMES.
     */
    private int mConnectTryNum = 0;

    /**
     * Error id of the last refresh in refreshDeviceCache, or 0 when there is none; release() and a
     * successful descriptor write both clear it.
     */
    private int mRecordErrorId = 0;

    /**
     * Refreshes done for the current error id; refreshDeviceCache reconnects instead of refreshing
     * once this exceeds 1.
     */
    private int mRefreshDeviceCacheNum = 0;

    /**
     * Set by disconnectBTDevice and by the switch-off message, and cleared by connectBTDevice;
     * while it is true, neither the disconnect callback nor release() posts a reconnect.
     */
    private boolean mIsWantedDisconnect = false;

    /**
     * Cleared before each write and set by onCharacteristicWrite whatever its status;
     * sendBTDeviceData reads it to decide whether to wait on lock.
     */
    private Boolean mBTCommandSendResult = false;

    /**
     * Target of MSG_DIRECT_CONNECT_BLE; connectBTDevice stores it before posting the connect
     * message.
     */
    private BluetoothDevice mBTDevice;

    private IBTDeviceStateCallback mBTDeviceClientCallback;

    /**
     * Chooses the argument passed to reConnect on an unexpected disconnect; release() resets it to
     * false.
     */
    private boolean mSetNotificationFlag = false;

    /**
     * Sync lock
     */
    public final Object lock = new Object();

    /**
     * gatt handle lock
     */
    public final Object mGattHandleLock = new Object();

    /**
     * Guarded by lock. It is true while sendBTDeviceData waits, so unLock only notifies when a
     * sender is waiting, and unLock clears it to show that the callback arrived. If it is still
     * true after the wait, the wait timed out.
     */
    private boolean lockFlag = false;

    /**
     * bluetooth gatt callback
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Drives the link after connectGatt. A connected link cancels the 20-second connect
        // timeout and asks for service discovery one second later. A disconnected link sets state
        // 3, drops every pending message and hands over to release(), which decides whether to
        // reconnect.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.warn(TAG, "[Scale]:  onConnectionStateChange() status = " + status + " newState = " + newState);
            LogUtils.info(TAG, "[Scale]:  onConnectionStateChange() wsignal log status = " + status + " newState = " + newState);
            /**
             * 如果主动断开连接FatBluetoothGattManager.getBleGatt() = null由于前面已经赋值所以这里保证 gatt != null
             */
            if (FatBluetoothGattManager.getBleGatt() == null) {
                LogUtils.warn(TAG, "[Scale]:  FatBluetoothGattManager.getBleGatt() is null");
                // Storing the callback's gatt lets release() still disconnect and close this link.
                FatBluetoothGattManager.setBleGatt(gatt);
            }

            if (BluetoothProfile.STATE_CONNECTED == newState) {
                // 连接成功
                LogUtils.info(TAG, "[Scale]:  GATT connect success");
                LogUtils.info(TAG, "[Scale]:  Connected to GATT server.");
                // Attempts to discover services after successful connection.
                mMsgHandler.removeMessages(MSG_DETECT_TIMEOUT);
                // The connect timeout was just cancelled; MSG_DISCOVER_SERVICE arms a fresh
                // 20-second timeout when it runs one second from now.
                mMsgHandler.sendEmptyMessageDelayed(MSG_DISCOVER_SERVICE, WAIT_ONE_SECOND); // 延时发现服务
            } else if (BluetoothProfile.STATE_DISCONNECTED == newState) {
                // 连接失败
                setState(3);
                LogUtils.info(TAG, "[Scale]:  GATT connect failed");
                LogUtils.info(TAG, "[Scale]:  Disconnected from GATT server.");
                // Clears queued connect, discover and timeout messages so none of them act on the
                // dropped link before release() runs.
                mMsgHandler.removeCallbacksAndMessages(null);
                // 判断蓝牙开关是否打开
                int btSwitchState = getBTSwitchState();
                LogUtils.info(TAG, "[Scale]:  BT switch state = " + btSwitchState);
                // Both branches end in release(), because reConnect only logs its flag and then
                // calls it. release() itself limits the attempts and skips them after a wanted
                // disconnect or when the switch state is not 3.
                if (!mIsWantedDisconnect && 3 == btSwitchState) {
                    if (mSetNotificationFlag) {
                        // 重连
                        LogUtils.info(TAG, "[Scale]:  setNotificationFlag is true.");
                        reConnect(true);
                    } else {
                        LogUtils.info(TAG, "[Scale]:  setNotificationFlag is false.");
                        reConnect(false);
                    }
                } else {
                    // 如果是主动断开连接
                    LogUtils.warn(TAG, "[Scale]:  Wanted disconnect or bt switch is not on occur, so release.");
                    release();
                }
            }
        }

        // The discovery outcome decides the next step. Success starts authentication. Failure goes
        // to refreshDeviceCache, which retries discovery twice per error id and reconnects on the
        // third failure.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            FatBluetoothGattManager.setServiceDiscoverStatus(status);
            LogUtils.info(TAG, "[Scale]:  onServicesDiscovered() status = " + status);
            // With no shared gatt the result is dropped and release() runs through reConnect.
            if (FatBluetoothGattManager.getBleGatt() == null) {
                LogUtils.info(TAG, "[Scale]:  FatBluetoothGattManager.getBleGatt() is null");
                reConnect(false);
                return;
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.info(TAG, "[Scale]:  Service discover success.");

                // Cancels the 20-second timeout armed by MSG_DISCOVER_SERVICE.
                mMsgHandler.removeMessages(MSG_DETECT_TIMEOUT);
                if (FatBluetoothGattManager.getBleGatt() == null || !FatBluetoothGattManager.getBleGatt().equals(gatt)) {
                    FatBluetoothGattManager.setBleGatt(gatt);
                }

                // State 1 is set unless the state is already 1 or 2, so a link already in state 2
                // is not moved back.
                if (1 != FatBLEConnectManager.getInstance().getCurrentConnectState()
                        && 2 != FatBLEConnectManager.getInstance().getCurrentConnectState()) {
                    FatBLEConnectManager.getInstance().setState(1);
                }
                // 这里已经发现所有服务，可以进行指令发送等操作
                LogUtils.info(TAG, "[Scale]:  start FatBLEAuthenticManager call startAuthentic.");
                FatBLEAuthenticManager.startAuthentic();
            } else {
                LogUtils.info(TAG, "[Scale]:  Service discover fail.");
                // The shared gatt is refreshed, not the callback's; refreshDeviceCache returns
                // false without posting anything if it is null.
                refreshDeviceCache(FatBluetoothGattManager.getBleGatt(), BLE_DISCOVER_SERVICES_FAILED);
            }
        }

        // Reports the outcome of a read only through the log; no read result is passed on.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (characteristic.getUuid().toString().equals("00002a26-0000-1000-8000-00805f9b34fb")) {
                    String modelNumber = new String(characteristic.getValue()).replaceAll("\\.", "");
                }
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.info(TAG, "[Scale]:  Device-->SDK Characteristic has been read. ");
            } else {
                LogUtils.info(TAG, "[Scale]:  Device-->SDK onCharacteristicRead error status = " + status);
            }
        }

        // Completes the handshake with sendBTDeviceData. The flag is set on success and failure
        // alike, a failing status is recorded in ConnectErrorCode, and unLock wakes a sender
        // waiting on lock.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mBTCommandSendResult = true;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String uuid = characteristic.getUuid().toString();
                // One UUID and one payload are left out of the log; sendBTDeviceData filters its
                // log the same way.
                if (!uuid.equalsIgnoreCase("bfc36f6e-4150-4a4b-9052-3d359e52962e")
                        && !"DB0120".equals(HEXUtils.byteToHex(characteristic.getValue()))) {
                    LogUtils.info(TAG, "wsignal [Scale]:  SDK-->Device write success with UUID:" + uuid);
                    LogUtils.info(TAG, "wsignal [Scale]:  SDK-->Device write success with:"
                            + HEXUtils.byteToHex(characteristic.getValue()));
                }
            } else {
                LogUtils.info(TAG, "[Scale]:  SDK-->Device onCharacteristicWrite error status = " + status);
                ConnectErrorCode.setWriteErrorCode(status);
            }
            unLock();
        }

        // The characteristic UUID selects a registered handler from mDispatcherMap, and the bytes
        // go to mReceiveHandler so that reporting runs on that looper rather than in this
        // callback.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogUtils.info(TAG, "[Scale]:  onCharacteristicChanged!");
            if (characteristic == null) {
                LogUtils.info(TAG, "[Scale]:  onCharacteristicChanged characteristic is null, return!");
                return;
            }
            LogUtils.info(TAG, "[Scale]:  wsignal onCharacteristicChanged UUID: " + characteristic.getUuid().toString());
            LogUtils.info(TAG, "[Scale]:  wsignal onCharacteristicChanged: " + HEXUtils.byteToHex(characteristic.getValue()));

            if (mDispatcherMap == null) {
                return;
            }
            byte[] value = characteristic.getValue();
            String uuid = characteristic.getUuid().toString();
            // Notifications from unregistered UUIDs are dropped after logging.
            DeviceGattCharacteristicBase characterService = mDispatcherMap.get(uuid);

            if (characterService != null) {
                LogUtils.info(TAG, "[Scale]:  now characteristic service id:" + characterService.getPointerServiceId());
                Message msg = new Message();
                msg.what = RECEIVE_COMMAND;
                // getPointerServiceId must parse as an int, or Integer.parseInt throws
                // NumberFormatException. ReceiveCommandHandler turns it back into a string, so an
                // id such as "07" is looked up as "7".
                msg.arg1 = Integer.parseInt(characterService.getPointerServiceId());
                msg.obj = value;
                mReceiveHandler.sendMessage(msg);
            }
        }

        // Success clears mRecordErrorId. Failure goes through refreshDeviceCache with
        // BLE_NOTIFICATION_SET_FAILED, which either rediscovers services after one second or
        // reconnects once the refresh limit is passed.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            LogUtils.info(TAG, "[Scale]:  Enter onDescriptorWrite with status =" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.info(TAG, "[Scale]:  wsignal onDescriptorWrite success.");
                mRecordErrorId = 0;
            } else {
                LogUtils.info(TAG, "[Scale]:  wsignal onDescriptorWrite failed");
                boolean refreshResult = refreshDeviceCache(FatBluetoothGattManager.getBleGatt(), BLE_NOTIFICATION_SET_FAILED);
                LogUtils.info(TAG, "[Scale]:  refreshResult = " + refreshResult);
            }
        }
    };

    /**
     * BLEDeviceService
     *
     * @param context context
     */
    public FatBLEDeviceService(Context context) {
        this.mContext = context;
        // The handlers must exist before any connect call, because every link step is posted to
        // mMsgHandler.
        initThread();
    }

    /**
     * Binds MsgHandler and ReceiveCommandHandler to two looper threads supplied by ThreadManager,
     * so link control and incoming data run apart. Both threads must already be running, because
     * HandlerThread.getLooper returns null for a thread that has not started.
     */
    private void initThread() {
        mHandlerThread = ThreadManager.getInstance().getRecDataHandlerThread();
        mMsgHandler = new MsgHandler(mHandlerThread.getLooper());

        mReceiveHandlerThread = ThreadManager.getInstance().getSendHandlerThread();
        mReceiveHandler = new ReceiveCommandHandler(mReceiveHandlerThread.getLooper());
    }

    /**
     * Sets state 1 at once. If the state was 2 before the call, it sets 2 again and starts
     * nothing. Otherwise it resets the try count, stores the device and posts the connect message
     * 100 ms later.
     */
    @Override
    public void connectBTDevice(BluetoothDevice device) {
        LogUtils.info(TAG, "[Scale]:  Enter connectBTDevice() with device state = "
                + FatBLEConnectManager.getInstance().getCurrentConnectState());
        if (null == device) {
            LogUtils.error(TAG, "[Scale]:  bt Device is null");
            return;
        }
        int tempConnectState = FatBLEConnectManager.getInstance().getCurrentConnectState();
        // The old state is read first because setState(1) overwrites it.
        setState(1);

        if (2 == tempConnectState) {
            // 设备已经连接，发送连接事件
            LogUtils.info(TAG, "[Scale]:  Device has connected.");
            setState(2);
        } else {
            LogUtils.info(TAG, "[Scale]:  Start to connect ble device with name = " + device.getName());
            mConnectTryNum = 0;
            mBTDevice = device;
            mIsWantedDisconnect = false;
            mMsgHandler.sendEmptyMessageDelayed(MSG_CONNECT_BLE_DEVICE, 100);
        }
    }

    /**
     * Marks the disconnect as wanted before anything else, so release() and the disconnect
     * callback do not reconnect; release then runs on the handler thread. Example: with a gatt
     * present it disconnects and sets state 3, and release then finds state 3 and sets 3 again.
     * Without a gatt, a state of 1 ends as 4.
     */
    @Override
    public void disconnectBTDevice() {
        LogUtils.info(TAG, " [Scale]:  Enter disconnectBTDevice().");
        mIsWantedDisconnect = true;
        if (null == FatBluetoothGattManager.getBleGatt()) {
            LogUtils.info(TAG, "[Scale]:  BluetoothGatt not initialized.");
            mMsgHandler.sendEmptyMessage(MSG_RELEASE_RESOURCES);
            return;
        }

        LogUtils.warn(TAG, "[Scale]:  start to execute gatt disconnect.");
        if (FatBluetoothGattManager.getBleGatt() != null) {
            FatBluetoothGattManager.getBleGatt().disconnect();
            setState(3);
        }
        mMsgHandler.sendEmptyMessage(MSG_RELEASE_RESOURCES);
    }

    /**
     * Returns whether writeCharacteristic accepted the write, not the status reported by
     * onCharacteristicWrite. In the worst case the first write is refused, a second try follows
     * after a 10 ms sleep, the sender waits up to 300 ms on lock, and a third try runs if the wait
     * timed out and both earlier tries failed. That makes at most three writeCharacteristic calls.
     */
    @Override
    public boolean sendBTDeviceData(BluetoothGattCharacteristic mWritePoint, byte[] data) {
        if (data == null) {
            LogUtils.error(TAG, "[Scale]:  Parameter is incorrect.");
            return false;
        }
        boolean dataSendResult;
        // mGattHandleLock keeps release() from closing the gatt between the null check and the
        // write.
        synchronized (mGattHandleLock) {
            if (null == mWritePoint) {
                LogUtils.warn(TAG, "[Scale]:  mWritePoint is incorrect.");
                return false;
            }
            if (FatBluetoothGattManager.getBleGatt() == null) {
                LogUtils.warn(TAG, "[Scale]:  mBluetoothGatt is incorrect.");
                return false;
            }
            mWritePoint.setValue(data);
            // Cleared before the write so that the callback for this write, not an earlier one, is
            // what sets it.
            mBTCommandSendResult = false;
            if (!"DB0400007B01".equalsIgnoreCase(HEXUtils.byteToHex(data))
                    && !"DB0120".equalsIgnoreCase(HEXUtils.byteToHex(data))) {
                LogUtils.info(TAG, "[Scale]:  SDK-->Device : " + HEXUtils.byteToHex(data));
            }

            dataSendResult = FatBluetoothGattManager.getBleGatt().writeCharacteristic(mWritePoint);
            if (!"DB0400007B01".equalsIgnoreCase(HEXUtils.byteToHex(data))
                    && !"DB0120".equalsIgnoreCase(HEXUtils.byteToHex(data))) {
                LogUtils.info(TAG, "[Scale]:  BLE Service data send flag = " + dataSendResult);
            }
        }
        // BLE下发数据重试机制
        if (!dataSendResult) {
            // 表示发送错误停止10ms后重试
            try {
                // An interruption is only logged; the retry still follows.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.error(TAG, "[Scale]:  InterruptedException = " + e.getMessage());
            }

            synchronized (mGattHandleLock) {
                if (null != FatBluetoothGattManager.getBleGatt() && null != mWritePoint) {
                    dataSendResult = FatBluetoothGattManager.getBleGatt().writeCharacteristic(mWritePoint);
                    LogUtils.info(TAG, "[Scale]:  Service data send for retry ,dataSendResult = " + dataSendResult);
                }
            }
        }
        // Skips the wait when onCharacteristicWrite has already run for this write.
        if (!mBTCommandSendResult) {
            synchronized (lock) {
                // unLock needs the same lock, so it can only run once wait() has released it, and
                // its notify reaches this waiter.
                lockFlag = true;
                try {
                    lock.wait(TIMEOUT_LOCK);
                } catch (InterruptedException e) {
                    LogUtils.info(TAG, "[Scale]:  InterruptedException = " + e.getMessage());
                }
                // Still true means unLock never ran within TIMEOUT_LOCK, since a notify clears it.
                if (lockFlag) {
                    LogUtils.info(TAG, "[Scale]:  Wait onCharacteristicWrite() back, timeout = " + TIMEOUT_LOCK);
                    if (!dataSendResult) {
                        synchronized (mGattHandleLock) {
                            if (null != FatBluetoothGattManager.getBleGatt() && null != mWritePoint) {
                                dataSendResult =
                                        FatBluetoothGattManager.getBleGatt().writeCharacteristic(mWritePoint);
                                LogUtils.info(TAG, "[Scale]:  Service data send for timeout ,dataTempSendResult = "
                                        + dataSendResult);
                            }
                        }
                    }
                    lockFlag = false;
                }
            }
        }
        return dataSendResult;
    }

    /**
     * Wakes a sender waiting in sendBTDeviceData; with no waiter lockFlag is false and nothing
     * happens.
     */
    private void unLock() {
        synchronized (lock) {
            if (lockFlag) {
                lock.notifyAll();
                lockFlag = false;
            }
        }
    }

    /**
     * Read from BLEBTDeviceMgrUtil; callers treat only the value 3 as allowing a reconnect.
     */
    private int getBTSwitchState() {
        return BLEBTDeviceMgrUtil.getBTDeviceMgrUtilInstance().getBTSwitchState();
    }

    /**
     * Logs the flag and delegates to release(), which decides whether to post another attempt.
     */
    private void reConnect(boolean reConnectFlag) {
        LogUtils.info(TAG, "[Scale]:  Enter reConnect() with reConnectFlag = " + reConnectFlag);
        release();
    }

    /**
     * Counts refreshes per error id. The count resets only when the id changes away from a nonzero
     * one, and a third call with the same id reconnects instead. Example: discovery fails three
     * times with id 3, so the count goes 0 to 1, then 1 to 2, then 2 > 1 makes reConnect run and
     * false is returned. Returns the result of the reflected refresh call, or false on a null gatt
     * or any exception.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt, int id) {
        LogUtils.info(TAG, "[Scale]:  Enter refreshDeviceCache().");
        if (gatt == null) {
            LogUtils.error(TAG, "[Scale]:  BluetoothGatt parameter is null.");
            return false;
        }

        try {
            if (mRecordErrorId != id) {
                if (0 != mRecordErrorId) {
                    mRefreshDeviceCacheNum = 0;
                }
            }

            if (mRefreshDeviceCacheNum > 1) {
                LogUtils.error(TAG, "id =" + id + " call over times");
                reConnect(false);
                return false;
            }
            mRefreshDeviceCacheNum++;
            mRecordErrorId = id;
            // BluetoothGatt.refresh() is hidden, so it is called through reflection
            Method localMethod = gatt.getClass().getMethod("refresh");
            // Rediscovery is queued before refresh is invoked, so it still runs one second later
            // even if the invoke throws.
            mMsgHandler.sendEmptyMessageDelayed(MSG_DISCOVER_SERVICE, WAIT_ONE_SECOND);

            LogUtils.info(TAG, "[Scale]:  Start to refresh Device Cache.");

            if (null != localMethod) {
                boolean result = (boolean) localMethod.invoke(gatt);
                LogUtils.info(TAG, "[Scale]:  refresh Device Cache invoke result :" + result);
                return result;
            }
        } catch (NoSuchMethodException e) {
            LogUtils.error(TAG, "[Scale]:  An exception occur while refreshing device:NoSuchMethodException");
            return false;
        } catch (IllegalAccessException e) {
            LogUtils.error(TAG, "[Scale]:  An exception occur while refreshing device:IllegalAccessException");
            return false;
        } catch (Exception e) {
            LogUtils.error(TAG, "[Scale]:  An exception occur while refreshing device:Other Exception");
            return false;
        }
        return false;
    }

    /**
     * Closes and forgets the shared gatt under mGattHandleLock, clears notification state and
     * every queued message, then either posts MSG_CONNECT_BLE_DEVICE one second later or settles
     * the state. Example: after connectBTDevice resets the count, releases one to three each post
     * a new attempt if the state is not 2, the disconnect was not wanted and the switch state is
     * 3. The fourth release finds the count at 3 and sets state 4 if the state is 1, else 3.
     */
    private void release() {
        LogUtils.info(TAG, "[Scale]:  Enter release() with state = "
                + FatBLEConnectManager.getInstance().getCurrentConnectState());
        synchronized (mGattHandleLock) {
            if (FatBluetoothGattManager.getBleGatt() != null) {
                LogUtils.info(TAG, "[Scale]:  Start to close gatt.");
                FatBluetoothGattManager.getBleGatt().disconnect();
                FatBluetoothGattManager.getBleGatt().close();
                FatBluetoothGattManager.setBleGatt(null);
            }
        }
        DeviceGattCharacteristicBase.refreshNotify();
        if (null != mMsgHandler) {
            // Removing every message also cancels any pending timeout or discovery for the closed
            // link.
            mMsgHandler.removeCallbacksAndMessages(null);
        } else {
            LogUtils.info(TAG, "[Scale]:  mMsgHandler = null so can not remove all message.");
        }
        // Error bookkeeping restarts for the next link.
        mRecordErrorId = 0;
        mRefreshDeviceCacheNum = 0;
        mSetNotificationFlag = false;
        // State 2 blocks a new attempt even with tries left.
        if (mConnectTryNum < RECONNECT_MAX_TIMES
                && 2 != FatBLEConnectManager.getInstance()
                .getCurrentConnectState()) {
            mConnectTryNum++;
            int btSwitchState = getBTSwitchState();
            LogUtils.info(TAG, "[Scale]:  Try connect with BT switch state = " + btSwitchState);
            if (!mIsWantedDisconnect && 3 == btSwitchState) {
                if (null != mMsgHandler) {
                    mMsgHandler.sendEmptyMessageDelayed(MSG_CONNECT_BLE_DEVICE, 1000);
                } else {
                    LogUtils.info(TAG, "[Scale]:  mMsgHandler = null.");
                }
            } else {
                if (1 == FatBLEConnectManager.getInstance().getCurrentConnectState()) {
                    setState(4);
                } else {
                    setState(3);
                }
            }
        } else {
            if (1 == FatBLEConnectManager.getInstance().getCurrentConnectState()) {
                setState(4);
            } else {
                setState(3);
            }
        }
    }

    /**
     * Every state change goes through FatBLEConnectManager, which other classes read.
     */
    protected void setState(int newState) {
        FatBLEConnectManager.getInstance().setState(newState);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Adds a handler to the static dispatch map used by onCharacteristicChanged; register before
     * notifications arrive, because unmatched UUIDs are dropped.
     */
    public static void registerCharacterService(String uuid, DeviceGattCharacteristicBase comService) {
        mDispatcherMap.put(uuid, comService);
    }

    /**
     * Runs the connect sequence on one looper. MSG_CONNECT_BLE_DEVICE either connects directly, or
     * first disconnects an old gatt, waits DELAY_TIME, closes it and connects one second later.
     * MSG_DIRECT_CONNECT_BLE and MSG_DISCOVER_SERVICE each arm a 20-second MSG_DETECT_TIMEOUT that
     * the GATT callback cancels when the link makes progress.
     */
    private class MsgHandler extends Handler {
        public MsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.info(TAG, "[Scale]:  receive msg:" + msg.what);
            switch (msg.what) {
                case MSG_CONNECT_BLE_DEVICE:
                    // Drops duplicate connect requests already queued.
                    removeMessages(MSG_CONNECT_BLE_DEVICE);
                    if (null != FatBluetoothGattManager.getBleGatt()) {
                        FatBluetoothGattManager.getBleGatt().disconnect();
                        sendEmptyMessageDelayed(MSG_CLOSE_GATT, DELAY_TIME);
                    } else {
                        LogUtils.info(TAG, "[Scale]:  FatBluetoothGattManager.getBleGatt() is null");
                        sendEmptyMessage(MSG_DIRECT_CONNECT_BLE);// 蓝牙不通过搜寻，直接连接
                    }
                    break;

                case MSG_DISCOVER_SERVICE:
                    if (null != FatBluetoothGattManager.getBleGatt()) {
                        // Armed before discovery starts; a successful onServicesDiscovered cancels
                        // it, otherwise it disconnects and goes to release().
                        sendEmptyMessageDelayed(MSG_DETECT_TIMEOUT, DETECT_TIMEOUT_DELAY);
                        LogUtils.info(TAG, "[Scale]:  Attempting to start service discovery:"
                                + FatBluetoothGattManager.getBleGatt().discoverServices());
                    }
                    break;
                case MSG_RELEASE_RESOURCES:
                    LogUtils.info(TAG, "[Scale]:  wsignal MSG_RELEASE_RESOURCES 释放资源事件");
                    release();
                    break;

                case MSG_DETECT_TIMEOUT:
                    // Reached only when no callback cancelled the timeout within 20 seconds; the
                    // link is dropped and release() decides whether to try again.
                    removeMessages(MSG_DETECT_TIMEOUT);
                    LogUtils.info(TAG, "[Scale]:  wsignal MSG_DETECT_TIMEOUT 超时重连");
                    if (null != FatBluetoothGattManager.getBleGatt()) {
                        FatBluetoothGattManager.getBleGatt().disconnect();
                    }
                    reConnect(true);
                    break;

                case MSG_DIRECT_CONNECT_BLE:
                    // The timeout is armed before connectGatt, so a connect that never calls back
                    // still ends in MSG_DETECT_TIMEOUT.
                    sendEmptyMessageDelayed(MSG_DETECT_TIMEOUT, DETECT_TIMEOUT_DELAY);
                    FatBLEDeviceService.this.setState(1);
                    // autoConnect false asks for a direct connection; the returned gatt becomes
                    // the shared one at once, so release() can close it even before any callback.
                    FatBluetoothGattManager.setBleGatt(mBTDevice.connectGatt(mContext, false, mGattCallback));
                    LogUtils.info(TAG, "[Scale]:  connectGatt() FatBluetoothGattManager.getBleGatt() = "
                            + FatBluetoothGattManager.getBleGatt());
                    break;

                case MSG_CLOSE_GATT:
                    // If release() cleared the gatt in the meantime, no direct connect follows.
                    if (null != FatBluetoothGattManager.getBleGatt()) {
                        FatBluetoothGattManager.getBleGatt().close();
                        sendEmptyMessageDelayed(MSG_DIRECT_CONNECT_BLE, 1000);
                    }
                    break;

                case MSG_BT_SWITCH_OFF:
                    // Acts only in state 2; marking the disconnect as wanted keeps release() from
                    // reconnecting.
                    if (2 == FatBLEConnectManager.getInstance().getCurrentConnectState()) {
                        LogUtils.info(TAG, "[Scale]:  BT Switch off and bt connect state is connected so start to release.");
                        mIsWantedDisconnect = true;
                        release();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Turns queued notification bytes into reportData calls on the handler found by
     * DeviceGattCharacteristicBase.queryService; null data or an unknown service id is ignored.
     */
    private class ReceiveCommandHandler extends Handler {
        public ReceiveCommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RECEIVE_COMMAND) {
                String serviceId = String.valueOf(msg.arg1);
                byte[] value = (byte[]) msg.obj;
                LogUtils.info(TAG, "[Scale]:  wsignal [Scale]:  Device-->SDK: "
                        + HEXUtils.byteToHex(value));

                if (value != null) {
                    LogUtils.info(TAG, "[[Scale]: ]: wsignal [Scale]:  Device-->SDK: "
                            + HEXUtils.byteToHex(value));
                    DeviceGattCharacteristicBase gattCharacteristicBase =
                            DeviceGattCharacteristicBase.queryService(serviceId);
                    if (null != gattCharacteristicBase) {
                        gattCharacteristicBase.reportData(value);
                    }
                }
            }
        }
    }
}
