/*
 * Finds nearby Bluetooth devices and passes each one once to a SensorProDeviceDiscoverCallback.
 * startDiscovery posts the work to the shared SensorProCommon handler thread. There,
 * startScanDevices ends any earlier scan, lists devices already connected over GATT, starts an LE
 * scan and launches a StopScanThread that ends the scan after about 15 seconds. The caller's
 * thread, the handler thread and the stop thread all share bleScanning, stopRequested, stopThread,
 * discoverCallback and foundDevices. Once the callback receives onDeviceDiscoveryFinished or
 * onDeviceDiscoveryCanceled, it is set to null, so later events reach nobody.
 */
package com.huawei.hiresearch.sensorprosdk.aw70.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hiresearch.sensorprosdk.provider.callback.SensorProDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorprosdk.thread.SensorProCrashHandler;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理手机自带的蓝牙设备发现和停止功能
 *
 */
public class BluetoothDeviceScanner
{
    public static String TAG = "b";

    // 当前安卓 SDK 版本
    private final static int sdkVersion = Build.VERSION.SDK_INT;

    // 上下文
    private Context context = null;

    // 停止发现 BLE 设备的线程
    private volatile StopScanThread stopThread = null;

    // LE 设备发现回调
    private ScanCallback leScanCallback = null;

    private BluetoothManager bluetoothManager = null;

    private BluetoothAdapter bluetoothAdapter = null;

    // 是否正在执行BLE设备的扫描
    private boolean bleScanning = false;

    // 是否需要终止扫描线程
    private boolean stopRequested = false;

    // 是否正在执行classic BT设备扫描
    private boolean classicScanning = false;

    /**
     * Callback for the current scan; it is replaced on each startScanDevices and set to null right
     * after a finish or cancel report.
     */
    private SensorProDeviceDiscoverCallback discoverCallback;

    /**
     * Devices reported in the current scan, cleared at each scan start; onLeScan checks it by
     * address so that no device is reported twice.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList();

    /**
     * Runs scan setup on the shared common thread's looper; the crash handler registered in the
     * constructor replaces it.
     */
    private Handler handler;

    // 广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && discoverCallback != null) {
                    // Bonded devices and LE-only devices are skipped here, so this receiver
                    // reports only unbonded classic or dual-mode devices.
                    if (BluetoothDevice.BOND_BONDED != device.getBondState()) {
                        if (BluetoothDevice.DEVICE_TYPE_LE != device.getType()) {
                            foundDevices.add(device);
                            discoverCallback.onDeviceDiscovered(device);
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (discoverCallback != null) {
                    discoverCallback.onDeviceDiscoveryFinished();
                }
            }
        }
    };

    public BluetoothDeviceScanner(Context context)
    {
        this.context = context;

        HandlerThread handlerThread = ThreadManager.getInstance().getSensorProCommonThread();
        handler = new Handler(handlerThread.getLooper());

        // If the common thread crashes, pending runnables are dropped and the handler is rebuilt
        // on whatever thread ThreadManager returns now, so later startDiscovery posts still run.
        ThreadManager.getInstance().regesterException(
            "SensorProCommon", new SensorProCrashHandler() {
                @Override
                public void handlerExcetion() {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                    handler = new Handler(
                        ThreadManager.getInstance().getSensorProCommonThread().getLooper());
                }
            });
    }

    /**
     * 取消经典蓝牙设备发现, or BLE设备发现, 并发送 onDeviceDiscoveryCanceled() 回调方法
     */
    public void stopDiscovery() {
        LogUtils.debug(TAG, "cancelBTDeviceDiscovery", "Enter cancelBTDeviceDiscovery().");

        // The classic branch does anything only when a callback is set; with no callback,
        // classicScanning stays unchanged.
        if (classicScanning) {
            LogUtils.debug(TAG, "cancelBTDeviceDiscovery", "mBTClassicDeviceScanning is true.");

            // Do not listen ACTION_FOUND as soon as possible.
            if (discoverCallback != null) {
                try {
                    // unregisterReceiver throws IllegalArgumentException if the receiver was never
                    // registered; the exception is caught and logged so that the cancel still goes
                    // ahead.
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    LogUtils.debug(TAG, "cancelBTDeviceDiscovery", "unregisterReceiver exception = " + e.getMessage());
                }

                // Cancel to discover devices.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }

                // Report that the discovery is canceled.
                if (null != discoverCallback) {
                    discoverCallback.onDeviceDiscoveryCanceled();
                }

                // Reset callback
                discoverCallback = null;

                // Reset last, after the cancel report, so a repeat call with no callback does
                // nothing in this branch.
                classicScanning = false;
            }
        }

        // Uses the same version and feature test as startDiscovery, so a BLE scan can be stopped
        // here only where one could have started.
        if (bleScanning) {
            boolean isBLESupported = isBleSupported();
            if ((sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (isBLESupported)) {
                // To stop scan.
                bleScanning = false;
                // Stop stop ble device scan thread
                if (stopThread != null) {
                    LogUtils.debug(TAG, "cancelBTDeviceDiscovery", "mStopBLEDiscoveryThread not is null.");
                    // 1: report the discovery as canceled
                    stopThread.stopScan(1);
                }
            }
        }

        LogUtils.debug(TAG, "cancelBTDeviceDiscovery", "Leave cancelBTDeviceDiscovery().");
    }

    /**
     * 查找蓝牙低功耗 BLE 设备，并在发现后发送 onDeviceDiscovered() 回调内容
     */
    public void startDiscovery(final SensorProDeviceDiscoverCallback callback)
    {
        if (callback == null) {
            LogUtils.debug(TAG, "startBTDeviceDiscovery", "callback is null.");
            return;
        }

        // Setup runs on the handler thread and this method returns at once; a null callback is
        // dropped before anything is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isBLESupported = isBleSupported();
                if ((sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (isBLESupported)) {
                    startScanDevices(callback);
                } else {
                    LogUtils.error(TAG, "startBTDeviceDiscovery", "Android version less than JELLY_BEAN_MR2.");
                }
            }
        });
    }

    /**
     * 查找蓝牙低功耗 BLE 设备
     */
    private void startScanDevices(SensorProDeviceDiscoverCallback callback)
    {
        LogUtils.debug(TAG, "startScanDevices", "Enter discoverBLEDevice().");

        // The adapter is fetched lazily; if the device has none, the method returns without
        // calling the callback at all.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null == bluetoothAdapter) {
                LogUtils.error(TAG, "startScanDevices", "mAdapter is null.");
                return;
            }
        }

        // A running classic discovery is cancelled first so that it does not compete with the LE
        // scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // An older scan is ended with type 2, which sends onDeviceDiscoveryFinished to the old
        // callback before it is replaced below.
        if (bleScanning) {
            // If a stop thread is running, stop the scan it watches.
            if (stopThread != null) {
                // 2: report the discovery as finished
                stopThread.stopScan(2);
            }
        }

        // Update callback on each scan
        discoverCallback = callback;

        try {
            bleScanning = true;

            // Clearing the list limits address de-duplication to this scan only.
            foundDevices.clear();
            if (bluetoothManager != null) {
                foundDevices.addAll(bluetoothManager.getConnectedDevices(BluetoothProfile.GATT));
            }

            // Report devices already connected
            if (discoverCallback != null) {
                for (BluetoothDevice d : foundDevices) {
                    if (d != null) {
                        discoverCallback.onDeviceDiscovered(d);
                    }
                }
            }

            // A fresh ScanCallback keeps this scan's callback, so results go to the callback that
            // started the scan.
            leScanCallback = new ScanCallback(discoverCallback);

            // Try to start the scan up to 3 times
            boolean result = false;
            int count = 0;
            // Stops at the first success or after three failures; for example false, false, true
            // leaves count at 3 with result true.
            while ((!result) && (count < 3)) {
                result = bluetoothAdapter.startLeScan(leScanCallback);
                count++;
            }

            // On failure no stop thread is started; the callback is told the discovery finished.
            if (!result) {
                // failed to start discover, cleanup
                leScanCallback = null;
                // On failure, the callback receives one finish report and is cleared; no stop
                // thread runs.
                reportScanEnded();
                return;
            }

            // Drop the reference to any previous stop thread.
            if (stopThread != null) {
                // The old thread's loop checks stopThread == this, so once this reference changes
                // the old thread exits at its next wake instead of stopping the new scan.
                stopThread = null;
            }

            // Start a thread that stops the whole discovery after a timeout.
            stopRequested = false;
            stopThread = new StopScanThread();
            stopThread.start();
        } catch (Exception e) {
            // Any setup exception ends the scan with a finish report, so the callback is never
            // left waiting.
            LogUtils.debug(TAG, "startScanDevices", "mHidService is null.=" + e.getMessage());
            reportScanEnded();
        }
    }

    /**
     * Clears the scanning flag and reports finish once to the current callback.
     */
    private void reportScanEnded() {
        // Clears the flag first so that stopDiscovery does not later try to stop a scan that is
        // not running.
        bleScanning = false;
        if (discoverCallback != null) {
            discoverCallback.onDeviceDiscoveryFinished();
            discoverCallback = null;
        }
    }

    private boolean isBleSupported()
    {
        // The FEATURE_BLUETOOTH_LE system feature decides whether any BLE path may run.
        boolean isBLESupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        return isBLESupported;
    }

    /**
     * Keeps its own callback reference, so results are still sent after discoverCallback has been
     * cleared.
     */
    private class ScanCallback implements BluetoothAdapter.LeScanCallback
    {
        private SensorProDeviceDiscoverCallback callback;

        public ScanCallback(SensorProDeviceDiscoverCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
        {
            if (device != null) {
                boolean isNewDevice = true;
                // Linear search by MAC address over all devices seen this scan, connected GATT
                // devices included, so a device that is already connected is not reported again.
                for (BluetoothDevice d : foundDevices) {
                    if (d.getAddress().equals(device.getAddress())) {
                        isNewDevice = false;
                        break;
                    }
                }
                if (isNewDevice) {
                    foundDevices.add(device);

                    if (callback != null) {
                        callback.onDeviceDiscovered(device);
                    }
                }
            }
        }
    }

    /**
     * Watchdog that polls about once per second and ends the scan on timeout, unless stopScan or a
     * newer thread ends it sooner.
     */
    private class StopScanThread extends Thread
    {
        @Override
        public void run()
        {
            // Stop the scan after about 15 seconds unless stopped earlier
            int count = 0;
            // Ends when stopScan sets stopRequested or when a newer StopScanThread has taken its
            // place.
            while (!stopRequested && stopThread == this) {
                // Fifteen sleeps of one second each, then stopScan(2); stopScan sets
                // stopRequested, so the next check ends the loop. An interrupted sleep does not
                // add to count, so the wait gets longer.
                if (15 > count) {
                    try {
                        Thread.sleep(1000);
                        count++;
                    } catch (Exception e) {
                        LogUtils.error(TAG, "StopBLEDiscoveryThread", "stop ble discover with sleep occur exception.");
                    }
                } else {
                    LogUtils.debug(TAG, "StopBLEDiscoveryThread", "Start to stop ble discover for time arrive.");
                    stopScan(2);
                }
            }
        }

        /**
         * 停止 BLE 扫描; handleType 1 报告取消, 2 报告完成
         */
        public void stopScan(int handleType)
        {
            // The flags are set before the adapter call so that the watchdog loop exits even if
            // stopLeScan throws.
            bleScanning = false;
            stopRequested = true;
            stopThread = null;

            // Makes sure stopLeScan receives a non-null callback when no scan callback has been
            // kept.
            if (leScanCallback == null) {
                leScanCallback = new ScanCallback(discoverCallback);
            }
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            LogUtils.debug(TAG, "handleBLEDeviceDiscover", "Start to stopLeScan.");
            bluetoothAdapter.stopLeScan(leScanCallback);

            // At most one report per callback: after it, the callback is cleared, so a second
            // stopScan only stops the scan.
            if (discoverCallback != null) {
                if (1 == handleType) {
                    LogUtils.debug(TAG, "handleBLEDeviceDiscover", "Start to report ble discover cancel.");
                    discoverCallback.onDeviceDiscoveryCanceled();
                } else if (2 == handleType) {
                    LogUtils.debug(TAG, "handleBLEDeviceDiscover", "Start to report ble discover finish.");
                    discoverCallback.onDeviceDiscoveryFinished();
                } else {
                    LogUtils.debug(TAG, "handleBLEDeviceDiscover", "BLE scan handle type is incorrect.");
                }
                discoverCallback = null;
            }
        }
    }
}
