/*
 * Maintains one BLE GATT link to a wearable and moves bytes both ways over it. Connection steps
 * run as numbered messages on EventHandler's own thread: message 1 closes any old client, message
 * 5 calls connectGatt, the connected callback schedules service discovery (message 2), and
 * discovery picks a write and a notify characteristic from one of two services. The link is
 * reported as connected only when the notification descriptor write succeeds. Timeouts (message
 * 4), failed setup steps and drops all lead to release2, which closes the client and either
 * schedules another connectGatt or reports a final state through DeviceListener. Incoming
 * notifications go to a second thread that hands them to the listener, while sendData writes on
 * the caller's thread and briefly waits for onCharacteristicWrite.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorprosdk.aw70.device.event.DeviceListener;
import com.huawei.hiresearch.sensorprosdk.common.utils.BTSwitchUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.utils.HEXUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class AW70DeviceService {

    /**
     * BT device data communication UUID. Service UUID
     */
    private static final String BRACELET_SERVICE_UUID = "0000fe86-0000-1000-8000-00805f9b34fb";
    /**
     * Fallback service, looked up only when the primary service is absent; its characteristics use
     * the D0_D1_D2 write and read UUIDs.
     */
    private static final String ANOTHER_D0_D1_D2_BRACELET_SERVICE_UUID = "00000200-0000-1000-8000-00805F9B34FB";

    /**
     * BT device data communication UUID.Read characteristic UUID.
     */
    private static final String READ_D0_D1_D2_CHARACTER_UUID = "00000202-0000-1000-8000-00805F9B34FB";

    /**
     * BT device data communication UUID.Write characteristic UUID.
     */
    private static final String WRITE_D0_D1_D2_CHARACTER_UUID = "00000203-0000-1000-8000-00805F9B34FB";

    /**
     * BT device data communication UUID.Read characteristic UUID.
     */
    private static final String READ_BLE_CHARACTER_UUID = "0000fe02-0000-1000-8000-00805f9b34fb";

    /**
     * BT device data communication UUID.Write characteristic UUID.
     */
    private static final String WRITE_BLE_CHARACTER_UUID = "0000fe01-0000-1000-8000-00805f9b34fb";

    /**
     * Highest refresh count at which the device cache may still be refreshed.
     */
    private static final int CALL_REFRESH_MAX_TIMES = 1;

    /**
     * Timeout for service discovery.
     */
    private static final int DETECT_TIMEOUT = 20 * 1000;

    /**
     * Service connection timeout.
     */
    private static final int SERVICE_CONNECT_TIMEOUT = DETECT_TIMEOUT;

    /**
     * Pause in message 1 between calling disconnect() on an existing client and closing that
     * client in message 6.
     */
    private static final int RELEASE_DELAY_TIME = 5000;

    /**
     * TAG to output log information.
     */
    private static String logTag = "a";

    /**
     * Context handed to connectGatt in message 5.
     */
    private Context context;

    /**
     * Record the bluetooth connection state of a device.
     */
    private int connectState;

    /**
     * Bluetooth device object.
     */
    private BluetoothDevice device;

    /**
     * Bluetooth GATT client.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Characteristic that sendData writes to; onServicesDiscovered sets it under gattLock and
     * release2 clears it, so null means there is no usable link.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Characteristic whose value changes arrive in onCharacteristicChanged once
     * setCharacteristicNotification has enabled them.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Runs the connection messages 1 to 7 one at a time on gattThread, so connection steps never
     * overlap each other.
     */
    private EventHandler eventHandler = null;
    /**
     * Delivers notification bytes to the listener on receiveThread, away from the Bluetooth
     * callback thread.
     */
    private Handler receiveHandler = null;
    private HandlerThread gattThread;
    private HandlerThread receiveThread;

    /**
     * Indicates whether the client sends a disconnection command.
     */
    private boolean disconnectRequested = false;

    /**
     * Mark the request to refresh device data.
     */
    private int lastRefreshId = 0;

    /**
     * Record the number of times to refresh the device data.
     */
    private int refreshCount = 0;


    /**
     * The number of times the bluetooth device tries to reconnect.
     */
    private int connectRetryCount = 0;
    /**
     * Set when notification setup starts and cleared by release2; on a drop it only chooses the
     * flag passed to reConnect2, which that method just logs.
     */
    private boolean notificationEnabled = false;

    /**
     * Held while sendData uses, discovery sets and release2 clears writeCharacteristic and
     * bluetoothGatt; it is static, so all instances share it.
     */
    private static final Object gattLock = new Object();
    /**
     * Monitor that sendData waits on for at most 300 ms and that unlockWrite notifies from
     * onCharacteristicWrite; also static.
     */
    private static final Object writeLock = new Object();
    /**
     * Limit checked by release2. With the counter reset to 0 by connect(), a failing link gets up
     * to three scheduled reconnects after the first connectGatt, four attempts in all.
     */
    private static final int CONNECT_RETRY_MAX_TIME = 3;
    /**
     * Name captured at construction, or "" when the device reports none; reportConnectState falls
     * back to it when the live name is empty.
     */
    private final String deviceName;
    /**
     * Set to false by sendData before each write and to true by onCharacteristicWrite, which lets
     * sendData skip its wait when the callback has already arrived.
     */
    private Boolean writeCompleted = false;
    /**
     * True only while sendData is inside its timed wait. unlockWrite notifies only when it sees
     * this set, and it clears the flag, so sendData can tell a callback from a timeout.
     */
    private boolean waitingWriteResult = false;
    /**
     * One info object, reused for every state report and passed along with each notification.
     */
    private final SensorProDeviceInfo deviceInfo;

    /**
     * Receives both data and connection states; when it is null, data is dropped and states are
     * stored but not reported.
     */
    private DeviceListener dataListener;


    /**
     * Starts both handler threads at once and binds each handler to its looper, so messages can be
     * posted as soon as construction returns.
     */
    public AW70DeviceService(Context contexts, BluetoothDevice device) {
        this.context = contexts;
        this.device = device;
        deviceName = device.getName() == null ? "" : device.getName();
        LogUtils.debug(logTag, "BTDeviceBLEService", "Device name = " + deviceName);

        deviceInfo = new SensorProDeviceInfo();
        // Both threads get the same name, built from logTag and the device name; the name part
        // reads null when the device has no name.
        gattThread = new HandlerThread(logTag + device.getName());
        receiveThread = new HandlerThread(logTag + device.getName());
        gattThread.start();
        eventHandler = new EventHandler(gattThread.getLooper());
        receiveThread.start();
        receiveHandler = new ReceiveHandler(receiveThread.getLooper());
    }

    private class ReceiveHandler extends Handler {
        public ReceiveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only kind posted here, from onCharacteristicChanged; the data is
            // dropped when no listener is set.
            if (msg.what == 1) {
                byte[] data = (byte[]) msg.obj;
                if (data != null && dataListener != null) {
                    LogUtils.debug(logTag, "ReceiveCommandHandler", "wsignal Device-->SDK: " + HEXUtils.byteToHex(data));
                    dataListener.onDeviceData(deviceInfo, data.length, data);
                }
            }
        }
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtils.debug(logTag, "MsgHandler", "receive msg:" + msg.what);
            switch (msg.what) {
                // Start connect. An existing client is disconnected first and closed 5 s later by
                // message 6, which schedules connectGatt (message 5) 1 s after that; with no
                // client, connectGatt is requested at once.
                case 1: {//开始连接
                    // Drops any queued connect request, so repeated connect() calls start a single
                    // sequence.
                    this.removeMessages(1);
                    if (bluetoothGatt != null) {
                        bluetoothGatt.disconnect();
                        this.sendEmptyMessageDelayed(6, RELEASE_DELAY_TIME);
                    } else {
                        LogUtils.debug(logTag, "BluetoothGattCallback", "mBluetoothGatt is null");
                        this.sendEmptyMessage(5);
                    }
                    break;
                }
                case 2:
                    if (bluetoothGatt != null) {
                        // Arms the 20 s discovery timeout before discovering; onServicesDiscovered
                        // cancels it on success, otherwise message 4 forces a reconnect.
                        this.sendEmptyMessageDelayed(4, DETECT_TIMEOUT);
                        boolean result = bluetoothGatt.discoverServices();
                        LogUtils.debug(logTag, "BluetoothGattCallback", "wsignal Attempting to start service discovery:" + result);
                    }
                    break;

                case 3:
                    LogUtils.debug(logTag, "BluetoothGattCallback", "wsignal MSG_RELEASE_RESOURCES \u91ca\u653e\u8d44\u6e90\u4e8b\u4ef6");
                    release2();
                    break;
                // Timeout for either connectGatt or discovery; reConnect2 ends in release2, which
                // closes the client and decides whether to retry.
                case 4:
                    this.removeMessages(4);
                    LogUtils.debug(logTag, "BluetoothGattCallback", "wsignal MSG_DETECT_TIMEOUT \u8d85\u65f6\u91cd\u8fde");
                    reConnect2(true);
                    break;

                case 5:
                    // The timeout is armed first, so a connectGatt that never reports a state
                    // still reaches message 4 after 20 s.
                    this.sendEmptyMessageDelayed(4, SERVICE_CONNECT_TIMEOUT);
                    // The new client replaces bluetoothGatt; its results come back through
                    // gattCallback.
                    bluetoothGatt = device.connectGatt(context, false, gattCallback);
                    LogUtils.debug(logTag, "BluetoothGattCallback", "connectGatt() mBluetoothGatt ");
                    break;

                case 6:
                    if (bluetoothGatt != null) {
                        // The closed client stays in the field until message 5 replaces it.
                        bluetoothGatt.close();
                        this.sendEmptyMessageDelayed(5, 1000);
                    }
                    break;

                case 7:
                    // Posted by onBtSwitchChanged. It acts only if the link is still marked
                    // connected, and marks the disconnect as requested before release2 reports it
                    // as disconnected.
                    if (BluetoothGatt.STATE_CONNECTED == connectState) {
                        LogUtils.debug(logTag, "BluetoothGattCallback", "BT Switch off and bt connect state is connected so start to release.");
                        // 已连接时关闭蓝牙开关，进入release流程
                        disconnectRequested = true;
                        release2();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Bluetooth connection and notification setting callback.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.debug(logTag, "BluetoothGattCallback", "onConnectionStateChange() wsignal log status = " + status + " newState = " + newState);

            // 如果释放的时候mBluetoothGatt对象为null,设置为当前的mBluetoothGatt
            if (bluetoothGatt == null) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "BluetoothGatt is null,reset it from callback");
                bluetoothGatt = gatt;
            }


            if (BluetoothGatt.STATE_CONNECTED == newState) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "GATT connect success,connected to GATT server.");

                // 连接GATT成功后，延迟1S发现服务
                eventHandler.removeMessages(4);

                // Posting message 2 moves discoverServices onto the event thread, where message 2
                // arms its own 20 s timeout.
                eventHandler.sendEmptyMessageDelayed(2, 1000);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "GATT connect failed,disconnected from GATT server.");

                // Clears every pending step, including the delayed release that disconnect()
                // queues, so the release decision is made only here.
                eventHandler.removeCallbacksAndMessages(null);

                // Both branches below end in release2, which itself rechecks disconnectRequested
                // and this switch state before scheduling a retry.
                int btSwitchState = BTSwitchUtils.getBTSwitchState();
                LogUtils.debug(logTag, "BluetoothGattCallback", "BT switch state = " + btSwitchState);

                // 3: BT switch on
                if (disconnectRequested || 3 != btSwitchState) {
                    LogUtils.error(logTag, "BluetoothGattCallback", "Wanted" + " disconnect or bt switch is not on occur, so release.");
                    release2();
                } else {
                    // The flag changes only what reConnect2 logs.
                    if (notificationEnabled) {
                        LogUtils.debug(logTag, "BluetoothGattCallback", "setNotificationFlag is true.");
                        reConnect2(true);
                    } else {
                        LogUtils.debug(logTag, "BluetoothGattCallback", "setNotificationFlag is false.");
                        reConnect2(false);
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtils.debug(logTag, "BluetoothGattCallback", "onServicesDiscovered() status = " + status);

            // With no client the discovery result cannot be used, so the link is torn down and
            // possibly retried through release2.
            if (bluetoothGatt == null) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "wsignal mBluetoothGatt is null");
                reConnect2(false);
                return;
            }
            LogUtils.debug(logTag, "BluetoothGattCallback", "onServicesDiscovered wsignal first");

            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "onServicesDiscovered wsignal status = 0");

                LogUtils.debug(logTag, "BluetoothGattCallback", "Service discover success.");

                // 服务发现成功，取消超时检测
                eventHandler.removeMessages(4);

                // The primary service wins; the fallback service is looked up only when the
                // primary one is absent.
                BluetoothGattService braceletDataService = bluetoothGatt.getService(UUID.fromString(BRACELET_SERVICE_UUID));
                if (braceletDataService != null) {
                    LogUtils.debug(logTag, "BluetoothGattCallback", "BLE GATT Service UUID find success.");

                    LogUtils.debug(logTag, "BluetoothGattCallback", "onServicesDiscovered wsignal braceletDataService\uff01=null");
                    LogUtils.debug(logTag, "BluetoothGattCallback",
                            "onServicesDiscovered wsignal connect devicename==" + deviceName);

                    // Only the write characteristic is assigned under gattLock, because sendData
                    // reads it under that lock.
                    synchronized (gattLock) {
                        writeCharacteristic = braceletDataService.getCharacteristic(UUID.fromString(WRITE_BLE_CHARACTER_UUID));
                    }
                    notifyCharacteristic = braceletDataService.getCharacteristic(UUID.fromString(READ_BLE_CHARACTER_UUID));
                    // Continues the connect sequence; CONNECTED is reported only after the
                    // descriptor write started by this call succeeds.
                    setCharacteristicNotification();
                } else {
                    BluetoothGattService anotherBraceletDataService = bluetoothGatt.getService(UUID.fromString(ANOTHER_D0_D1_D2_BRACELET_SERVICE_UUID));
                    if (anotherBraceletDataService != null) {
                        LogUtils.debug(logTag, "BluetoothGattCallback", "B0 GATT Service UUID find success.");
                        synchronized (gattLock) {
                            writeCharacteristic = anotherBraceletDataService.getCharacteristic(UUID.fromString(WRITE_D0_D1_D2_CHARACTER_UUID));
                        }
                        notifyCharacteristic = anotherBraceletDataService.getCharacteristic(UUID.fromString(READ_D0_D1_D2_CHARACTER_UUID));
                        setCharacteristicNotification();
                    } else {
                        LogUtils.error(logTag, "BluetoothGattCallback", "Do not match any Service UUID.");
                        // Ids 1 to 4 tag which step asked for a refresh, so refreshDeviceCache2
                        // counts repeats per step: 1 here, 2 for a missing notify characteristic,
                        // 3 for a failed discovery and 4 for a failed descriptor write.
                        refreshDeviceCache2(bluetoothGatt, 1);
                    }
                }

            } else {
                LogUtils.error(logTag, "BluetoothGattCallback", "Service discover fail.");
                refreshDeviceCache2(bluetoothGatt, 3);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "Device-->SDK Characteristic has been read. ");
            } else {
                LogUtils.debug(logTag, "BluetoothGattCallback", "Device-->SDK onCharacteristicRead error status = " + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Set before unlockWrite, so a sendData that has not yet started waiting sees the
            // write as done and skips the wait.
            writeCompleted = true;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.debug(logTag, "BluetoothGattCallback", "wsignal SDK-->Device write success with :" + HEXUtils.byteToHex(characteristic.getValue()));
            } else {
                LogUtils.debug(logTag, "BluetoothGattCallback", "SDK-->Device onCharacteristicWrite error status = " + status);
            }
            // 解锁操作
            unlockWrite();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogUtils.info(logTag, "BluetoothGattCallback", "wsignal onCharacteristicChanged" + characteristic.getValue());
            // The value is read on the callback thread and the array travels as the message object
            // to receiveHandler, which keeps listener work off this thread.
            byte[] data = characteristic.getValue();
            Message message = new Message();
            message.what = 1;
            message.obj = data;
            receiveHandler.sendMessage(message);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            LogUtils.debug(logTag, "BluetoothGattCallback", "Enter onDescriptorWrite with status =" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.debug(logTag, "onDescriptorWrite", "Notification set success.");


                // This is the only place the link is reported CONNECTED. lastRefreshId is cleared
                // but refreshCount is kept, and with lastRefreshId at 0 the next refresh does not
                // reset the count.
                reportConnectState(BluetoothGatt.STATE_CONNECTED);
                lastRefreshId = 0;
            } else {
                LogUtils.debug(logTag, "BluetoothGattCallback", "wsignal onDescriptorWrite failed");
                boolean refreshResult = refreshDeviceCache2(bluetoothGatt, 4);
                LogUtils.debug(logTag, "BluetoothGattCallback", "refreshResult = " + refreshResult);
            }
        }
    };

    public boolean connect(BluetoothDevice device) {
        LogUtils.debug(logTag, "connectBTDevice", "Enter connectBTDevice() with device state = " + connectState);

        // The state is captured before reportConnectState below overwrites it with CONNECTING.
        final int currentState = connectState;

        if (device == null) {
            LogUtils.error(logTag, "connectBTDevice", "bt Device is null");
            return false;
        }

        // Listeners see CONNECTING even for a link that is already connected, followed at once by
        // CONNECTED.
        reportConnectState(BluetoothGatt.STATE_CONNECTING);

        if (BluetoothGatt.STATE_CONNECTED == currentState) {
            LogUtils.debug(logTag, "connectBTDevice", "\u8bbe\u5907\u5df2\u8fde\u63a5");
            LogUtils.debug(logTag, "connectBTDevice", "Device has connected.");
            reportConnectState(BluetoothGatt.STATE_CONNECTED);
            return true;
        } else {
            LogUtils.debug(logTag, "connectBTDevice", "\u8bbe\u5907\u672a\u8fde\u63a5\uff0c\u53d1\u8d77GATT\u8fde\u63a5");
            LogUtils.debug(logTag, "connectBTDevice", "Start to connect ble device with name = " + device.getName());
            // Resetting the counter gives this request its full set of retries in release2, and
            // clearing disconnectRequested lets drops lead to reconnects again.
            connectRetryCount = 0;
            // Later connect steps use this device, while deviceName stays the one taken in the
            // constructor.
            this.device = device;
            disconnectRequested = false;
            // 执行连接前先给出连接中状态,并重置连接次数为0
            return eventHandler.sendEmptyMessage(1);
        }

    }

    public void setDataListener(DeviceListener dataListener) {
        this.dataListener = dataListener;
    }


    /**
     * Disconnect BLE device.
     */
    public void disconnect() {
        LogUtils.debug(logTag, "disconnectBTDevice", "Enter disconnectBTDevice().");
        // Set first, so that onConnectionStateChange and release2 report a final state instead of
        // reconnecting.
        disconnectRequested = true;
        if (bluetoothGatt == null) {
            LogUtils.debug(logTag, "disconnectBTDevice", "BluetoothGatt not initialized.");
            // With no client, the release runs at once on the event thread.
            eventHandler.sendEmptyMessage(3);
        } else {
            // 延迟5S释放资源
            eventHandler.sendEmptyMessageDelayed(3, 5000);

            // The 5 s delayed release is a fallback: the disconnected callback clears all pending
            // messages and runs the release itself.
            LogUtils.error(logTag, "disconnectBTDevice", "start to execute gatt disconnect.");
            bluetoothGatt.disconnect();
            LogUtils.debug(logTag, "connectBTDevice", "End disconnectBTDevice().");
        }

    }


    /**
     * Returns whether the stack accepted writeCharacteristic on the last try, not whether the
     * device acknowledged it; it can block the caller for about 310 ms, a 10 ms sleep plus a 300
     * ms wait.
     */
    public boolean sendData(byte[] data) {
        if (data == null) {
            LogUtils.error(logTag, "sendBTDeviceData", "Parameter is incorrect.");
            return false;
        }
        boolean dataSendResult = false;
        synchronized (gattLock) {
            if (writeCharacteristic == null) {
                LogUtils.error(logTag, "sendBTDeviceData", "mWritePoint is incorrect.");
                return false;
            }
            if (bluetoothGatt == null) {
                LogUtils.error(logTag, "sendBTDeviceData", "mBluetoothGatt is incorrect.");
                return false;
            }
            // The value is set on the shared characteristic object, so every retry below resends
            // the same bytes.
            writeCharacteristic.setValue(data);
            // Cleared before the write, so an early onCharacteristicWrite is visible to the check
            // after the retry.
            writeCompleted = false;
            dataSendResult = bluetoothGatt.writeCharacteristic(writeCharacteristic);

            LogUtils.debug(logTag, "sendBTDeviceData", "BLE Service data send flag = " + dataSendResult);
        }

        // One retry after 10 ms when the stack refused the write; the fields are rechecked because
        // release2 may have cleared them in the meantime.
        if (!dataSendResult) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.error(logTag, "sendBTDeviceData", "InterruptedException = " + e.getMessage());
            }
            synchronized (gattLock) {
                if (bluetoothGatt != null && writeCharacteristic != null) {
                    dataSendResult = bluetoothGatt.writeCharacteristic(writeCharacteristic);
                    LogUtils.debug(logTag, "sendBTDeviceData", "Service data send for retry ," + "dataSendResult = " + dataSendResult);
                }
            }
        }

        // Waits only if the write callback has not come yet; onCharacteristicWrite ends the wait
        // early through unlockWrite.
        if (!writeCompleted) {
            synchronized (writeLock) {
                // 连接写数据后开启锁状态
                waitingWriteResult = true;

                try {
                    // Bounded wait: if no callback arrives within 300 ms, waitingWriteResult is
                    // still true below.
                    writeLock.wait(300);
                } catch (InterruptedException e) {
                    LogUtils.debug(logTag, "sendBTDeviceData", "InterruptedException = " + e.getMessage());
                }

                // A flag still set means a timeout rather than a notify, since unlockWrite clears
                // it when it notifies.
                if (waitingWriteResult) {
                    LogUtils.error(logTag, "sendBTDeviceData",
                            "Wait onCharacteristicWrite() back, timeout = " + 300);
                    // A third write is tried only when both earlier attempts were refused; an
                    // accepted write whose callback merely timed out is not resent.
                    if (!dataSendResult) {
                        synchronized (gattLock) {
                            if (bluetoothGatt != null && writeCharacteristic != null) {
                                dataSendResult = bluetoothGatt.writeCharacteristic(writeCharacteristic);
                                LogUtils.error(logTag, "sendBTDeviceData", "Service data send"
                                        + " for timeout ," + "dataTempSendResult = " + dataSendResult);
                            }
                        }

                    }
                    waitingWriteResult = false;
                }

            }
        }
        return dataSendResult;
    }



    /**
     * The same instance the listener receives, updated in place by reportConnectState.
     */
    public SensorProDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Set the notification service. There are three steps:
     * send the setCharacteristicNotification command, modify the status in the descriptor,
     * and call writeDescriptor to submit it.
     */
    private void setCharacteristicNotification() {
        LogUtils.debug(logTag, "setCharacteristicMessage", "Enter setCharacteristicMessage().");
        // Set before any check, so it stays true even when the notify characteristic is missing,
        // until release2 clears it.
        notificationEnabled = true;
        if (notifyCharacteristic != null) {
            final int charaProp = notifyCharacteristic.getProperties();
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                // Set notification currently
                bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
                // 0x2902 is the standard Client Characteristic Configuration descriptor; writing
                // ENABLE_NOTIFICATION_VALUE to it turns notifications on at the device side.
                final BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(
                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                if (descriptor != null) {
                    LogUtils.debug(logTag, "setCharacteristicMessage", "Start to set Notification.");
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // Completion arrives in onDescriptorWrite, which reports CONNECTED on success
                    // or refreshes with id 4.
                    boolean writeDescriptorResult = bluetoothGatt.writeDescriptor(descriptor);
                    LogUtils.debug(logTag, "release", "writeDescriptorResult = " + writeDescriptorResult);
                }

            }
        } else {
            LogUtils.error(logTag, "setCharacteristicMessage", "mNotifyPoint is null.");
            LogUtils.debug(logTag, "release", "wsignal mNotifyPoint is null");
            refreshDeviceCache2(bluetoothGatt, 2);
        }

    }

    /**
     * Refresh the device cache through reflection and schedule service discovery again.
     * After too many refreshes a reconnect is started instead.
     */
    private boolean refreshDeviceCache2(BluetoothGatt gatt, int requestRefreshId) {
        LogUtils.debug(logTag, "refreshDeviceCache", "Enter refreshDeviceCache().");
        if (gatt == null) {
            LogUtils.error(logTag, "release", "BluetoothGatt parameter is null.");
            return false;
        }
        try {
            // Refreshes are counted per id. A request whose id differs from the last one starts
            // the count over, while a lastRefreshId of 0 (set by release2 and onDescriptorWrite)
            // keeps the count.
            if (lastRefreshId != requestRefreshId && lastRefreshId != 0) {
                refreshCount = 0;
            }

            // With CALL_REFRESH_MAX_TIMES at 1, counts 0 and 1 pass, so one id gets two refreshes
            // in a row and the third leads to reConnect2. For example, ids 3, 3, 3 give refresh,
            // refresh, reconnect, while 3, 1 gives two refreshes because the count restarts.
            if (refreshCount <= CALL_REFRESH_MAX_TIMES) {
                refreshCount++;
                lastRefreshId = requestRefreshId;

                // refresh() is a hidden BluetoothGatt method reached by reflection; if it does not
                // exist the lookup throws, and neither rediscovery nor refresh happens.
                final Method refresh = gatt.getClass().getMethod("refresh");

                // Rediscovery is scheduled 1 s ahead before refresh is invoked, so it runs even
                // when refresh returns false or throws.
                eventHandler.sendEmptyMessageDelayed(2, 1000);

                LogUtils.debug(logTag, "refreshDeviceCache", "Start to refresh Device Cache.");
                if (refresh != null) {
                    boolean result = (Boolean) refresh.invoke(gatt);
                    LogUtils.debug(logTag, "refreshDeviceCache", "refresh Device Cache invoke result :" + result);

                    return result;
                }
            } else {
                LogUtils.error(logTag, "refreshDeviceCache", "id =" + requestRefreshId + " call over times");
                LogUtils.debug(logTag, "refreshDeviceCache", "wsignal call over times reconnect");
                reConnect2(false);
            }
        } catch (final NoSuchMethodException e) {
            LogUtils.error(logTag, "refreshDeviceCache", "An exception occur while refreshing device:"
                    + "NoSuchMethodException");
        } catch (final IllegalAccessException e) {
            LogUtils.error(logTag, "refreshDeviceCache", "An exception occur while refreshing device:"
                    + "IllegalAccessException");
        } catch (final Exception e) {
            LogUtils.error(logTag, "refreshDeviceCache", "An exception occur while refreshing device:"
                    + "Other Exception");
        }
        // False covers a null client, the over-limit path and any reflection failure.
        return false;
    }

    /**
     * Close the GATT connection, clear pending messages and either retry the connection
     * or report the final connect state.
     */
    private void release2() {
        LogUtils.debug(logTag, "release", "Enter release() with state = " + connectState);

        synchronized (gattLock) {
            if (bluetoothGatt != null) {
                LogUtils.debug(logTag, "release", "Start to close gatt.");

                // The client is closed and nulled under gattLock, so sendData sees either the old
                // client and characteristic or neither.
                bluetoothGatt.close();
                bluetoothGatt = null;
            }

            writeCharacteristic = null;
        }

        final EventHandler msgHandler = eventHandler;
        if (msgHandler != null) {
            // Drops every queued step, including pending timeouts and connects, so no stale
            // message acts on the closed client.
            msgHandler.removeCallbacksAndMessages(null);
        } else {
            LogUtils.debug(logTag, "release", "mMsgHandler = null so can not remove all message.");
        }

        // Refresh state, the notification flag and the notify characteristic are cleared so that a
        // retry starts setup from scratch.
        lastRefreshId = 0;
        refreshCount = 0;
        notificationEnabled = false;
        notifyCharacteristic = null;
        // A link that was CONNECTED is never retried here; it is reported as disconnected.
        // Otherwise retries stop once connectRetryCount reaches 3: after connect() resets it,
        // release calls at counts 0, 1 and 2 each schedule a reconnect, and the fourth reports a
        // final state.
        if (connectRetryCount >= CONNECT_RETRY_MAX_TIME
                || BluetoothGatt.STATE_CONNECTED == connectState) {
            // Which final code is sent depends on whether the link ever got past CONNECTING; still
            // connecting means the attempt itself failed.
            if (BluetoothGatt.STATE_CONNECTING == connectState) {
                // DEVICE_CONNECT_FAILED
                reportConnectState(4);
            } else {
                LogUtils.debug(logTag, "release", "wsignal \u5c1d\u8bd5\u8fde\u63a5\u6b21\u6570\u5df2\u7ecf\u8d85\u8fc7\u4e09\u6b21 DEVICE_DISCONNECTED.");
                // DEVICE_DISCONNECTED
                reportConnectState(3);
            }
            return;
        } else {
            // The count rises before the switch check, so even a release that ends in a report
            // uses up one retry.
            connectRetryCount++;
            int btSwitchState = BTSwitchUtils.getBTSwitchState();
            LogUtils.debug(logTag, "release", "Try connect with BT switch state = " + btSwitchState);
            // 3: BT switch on
            if (disconnectRequested || 3 != btSwitchState) {
                LogUtils.debug(logTag, "release", "wsignal \u84dd\u7259\u65ad\u5f001===" + connectState);

                if (BluetoothGatt.STATE_CONNECTING == connectState) {
                    reportConnectState(4);
                    LogUtils.debug(logTag, "release", "wsignal \u84dd\u7259\u65ad\u5f00 DEVICE_CONNECT_FAILED.");
                } else {
                    LogUtils.debug(logTag, "release", "wsignal \u84dd\u7259\u65ad\u5f00 DEVICE_DISCONNECTED.");
                    reportConnectState(3);
                }
            } else {
                // The reconnect goes straight to message 5, skipping the disconnect and close of
                // message 1, because the client is already closed.
                if (msgHandler != null) {
                    // 延时1秒后重新连接
                    msgHandler.sendEmptyMessageDelayed(5, 1000);
                } else {
                    LogUtils.debug(logTag, "release", "mMsgHandler = null.");
                }
            }
        }
    }

    /**
     * The flag is only logged; release2 alone decides whether a reconnect follows.
     */
    public void reConnect2(boolean reConnectFlag) {
        LogUtils.debug(logTag, "reConnect", "Enter reConnect() with reConnectFlag = " + reConnectFlag);

        release2();
    }

    /**
     * Wakes sendData only when it is actually waiting; clearing the flag tells sendData that the
     * wait ended by callback rather than by timeout.
     */
    private void unlockWrite() {
        synchronized (writeLock) {
            LogUtils.debug(logTag, "unLock", "unLock, lockFlag = " + waitingWriteResult);
            if (waitingWriteResult) {
                writeLock.notifyAll();
                waitingWriteResult = false;
            }
        }
    }


    /**
     * Service status change callback.
     *
     * @param connectState connect state to store and report to the listener
     */
    protected void reportConnectState(int connectState) {
        // The state is stored even when no listener is set, so connect() still sees it later.
        this.connectState = connectState;
        if (dataListener != null) {
            LogUtils.debug(logTag, "release", "Report BLE connect state = " + connectState);
            if (deviceInfo != null) {
                // The live name is preferred; the constructor's name is the fallback when the live
                // name is null or empty.
                final String dvName = device.getName();
                final String deviceName = TextUtils.isEmpty(dvName) ? this.deviceName : dvName;
                deviceInfo.setDeviceName(deviceName);
                deviceInfo.setDeviceIdentify(device.getAddress());
                deviceInfo.setDeviceConnectState(this.connectState);
                deviceInfo.setDeviceItemType(4);
                dataListener.onDeviceInfo(deviceInfo);
            }
        } else {
            LogUtils.debug(logTag, "release", "Client callback is null. ");
        }

    }

    /**
     * Only status 1 is handled: message 7 runs after 1 s on the event thread and releases only a
     * link still marked connected.
     */
    public void onBtSwitchChanged(int status) {
        LogUtils.info(logTag, "Enter btSwitchChangeInfo() with status = " + status);

        if (1 == status) {
            if (this.eventHandler != null) {
                this.eventHandler.sendEmptyMessageDelayed(7, 1000);
            } else {
                LogUtils.info(logTag, "mMsgHandler = null.");
            }
        }
    }
}
