/*
 * Runs Bluetooth LE device discovery and Bluetooth on/off notifications through one shared
 * instance. Callers first pass a Context to initBluetoothProfile, which stores the manager and
 * adapter and registers the state receiver. startBLEDeviceDiscovery then posts work to a handler
 * thread, which checks BLE support, reports GATT devices that are already connected and starts a
 * legacy LE scan. Scan results pass through an internal callback that records each device and
 * forwards it to the caller's callback, which is held under the scanObject lock. A
 * StopBLEDiscoveryThread ends the scan after about fifteen seconds, or earlier on cancel or a new
 * scan; on-off changes become codes 1 to 4 for registered listeners.
 */
package com.huawei.hiresearch.sensorfat.devicemgr.btcommon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTDeviceDiscoverCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.callback.IBTSwitchStateCallback;
import com.huawei.hiresearch.sensorfat.devicemgr.datatype.model.BLEScanCallback;
import com.huawei.hiresearch.sensorprosdk.thread.ThreadManager;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lazily created singleton that keeps the scan state in instance fields, so only one caller
 * callback is active at a time.
 */
public class BLEBTDeviceMgrUtil {
    /**
     * Log tag
     */
    private static final String TAG = "BLEBTDeviceMgrUtil";

    /**
     * Scan thread tag
     */
    private static final String SCAN_TAG = "scan_thread";

    /**
     * Anroid JELLY_BEAN_MR2简称JBP
     */
    private static final int JELLY_BEAN_MR2 = 18;

    /**
     * BLE scan cancel
     */
    private static final int BLE_SCAN_CANCEL = 1;

    /**
     * BLE scan stop
     */
    private static final int BLE_SCAN_STOP = 2;

    /**
     * Number of attempts to start the BLE scan
     */
    private static final int BLE_DISCOVERY_START_COUNT = 3;

    /**
     * time of scan in seconds
     */
    private static final int SCAN_PERIOD = 15;

    /**
     * identify filter length
     */
    private static final int IDENTIFY_FILTER_LEN = 4;

    /**
     * sdk current version
     */
    private static final int mSdkVersion = Build.VERSION.SDK_INT;

    /**
     * Created on first call to getBTDeviceMgrUtilInstance and never replaced afterwards.
     */
    private static BLEBTDeviceMgrUtil mBTDeviceMgrUtil = null;

    /**
     * Lock guarding reads and writes of mBTDeviceDiscoverCallback, which the scan thread, the
     * handler thread and cancel callers all touch.
     */
    private static final Object scanObject = new Object();

    private Context mContext = null;
    private BluetoothAdapter mAdapter = null;
    private IBTDeviceDiscoverCallback mBTDeviceDiscoverCallback = null;
    private BLEScanCallback mLeScanCallback = null;
    /**
     * Cleared at the start of each discovery, then filled with connected GATT devices and, later,
     * each device the LE scan reports.
     */
    private List<BluetoothDevice> mBTDeviceList = new ArrayList<>();
    private BluetoothManager mBluetoothManager = null;
    private boolean mBTBLEDeviceScanning = false;
    private boolean mBTClassicDeviceScanning = false;
    /**
     * Points at the timer thread of the running scan; handleBLEDeviceDiscover sets it back to null
     * when the scan ends.
     */
    private StopBLEDiscoveryThread mStopBLEDiscoveryThread = null;
    private boolean mStopScanBLEThreadFlag = false;
    private List<IBTSwitchStateCallback> mBTSwitchStateCallbackList = new ArrayList<>();
    private HandlerThread mScanHandlerThread = null;
    private Handler mScanHandler;

    /**
     * The handler is bound to the looper of a thread obtained from ThreadManager, so discovery
     * work posted to mScanHandler runs there and not on the caller's thread.
     */
    private BLEBTDeviceMgrUtil() {
        mScanHandlerThread = ThreadManager.getInstance().getSendHandlerThread();
        mScanHandler = new Handler(mScanHandlerThread.getLooper());
    }

    /**
     * get ble bluetooth instance
     *
     * @return BLEBTDeviceMgrUtil
     */
    public static BLEBTDeviceMgrUtil getBTDeviceMgrUtilInstance() {
        if (null == mBTDeviceMgrUtil) {
            mBTDeviceMgrUtil = new BLEBTDeviceMgrUtil();
        }

        return mBTDeviceMgrUtil;
    }

    /**
     * get ble bluetooth scanning state
     *
     * @return boolean value
     */
    public boolean getBTBLEDeviceScanning() {
        return mBTBLEDeviceScanning;
    }

    /**
     * init bluetooth profile
     *
     * @param context context
     */
    public void initBluetoothProfile(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
        // The adapter is fetched only if it is not already set, so repeated calls keep the first
        // adapter but replace the context and manager.
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (null == mAdapter) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // Without this registration mBTSwitchStateReceiver never runs and registered switch-state
        // callbacks receive nothing.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBTSwitchStateReceiver, filter);
    }

    /**
     * get ble bluetooth switch state
     *
     * @return state
     */
    public int getBTSwitchState() {
        // Starts as 1, the "off" code, so a device with no Bluetooth adapter reports off instead
        // of an error.
        int btSwitchState = 1;
        if (null == mAdapter) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter != null) {
                btSwitchState = covertBTSwitchState(mAdapter.getState());
            }
        } else {
            btSwitchState = covertBTSwitchState(mAdapter.getState());
            // Only in the branch where the adapter already existed are the bonded devices listed,
            // and only to the log; they do not affect the returned state.
            Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
            for (BluetoothDevice bluetoothDevice : devices) {
                LogUtils.info(TAG, "[Scale]:bonded bluetooth device:"
                    + bluetoothDevice.getName() + ":" + bluetoothDevice.getAddress());
            }
        }
        return btSwitchState;
    }

    /**
     * check condition of ble support
     *
     * @return state for condition
     */
    private boolean checkBLESupportCondition() {
        boolean bConditionFlag = false;
        if (mContext != null) {
            // Returns false while mContext is null, so BLE counts as unsupported until
            // initBluetoothProfile has been called.
            bConditionFlag = mContext.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE);
        }
        return bConditionFlag;
    }

    /**
     * start ble device discover
     *
     * @param callback IBTDeviceDiscoverCallback
     */
    public void startBLEDeviceDiscovery(IBTDeviceDiscoverCallback callback) {
        LogUtils.info(TAG, "Enter startBTDeviceDiscovery().");
        if (null == callback) {
            LogUtils.error(TAG, "callback is null.");
            return;
        }

        // The support check and the scan run later on the scan handler thread, so failures such as
        // 10002 reach the callback asynchronously, after this method has returned.
        mScanHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean bFlag = checkBLESupportCondition();
                // Fails when the SDK level is below 18 or the package manager lacks the BLE
                // feature, including when no context has been set.
                if (mSdkVersion < JELLY_BEAN_MR2 || !bFlag) {
                    callback.onFailure(10002, "device not support ble ");
                    LogUtils.warn(TAG, "Android version less than JELLY_BEAN_MR2.");
                } else {
                    discoverBLEDevice(callback);
                }
            }
        });
    }

    /**
     * Matches case-insensitively on a substring anywhere in the name, not only a prefix; e.g. name
     * "Scale-AB12" with entry "scale" compares "SCALE-AB12" against "SCALE" and returns true.
     * Empty entries are skipped, and a device with no name never matches.
     */
    private boolean matchDeviceByName(BluetoothDevice device, List<String> deviceNamePrefixList) {
        if (device != null && deviceNamePrefixList != null) {
            String name = device.getName();
            if (!TextUtils.isEmpty(name)) {
                for (int i = 0; i < deviceNamePrefixList.size(); i++) {
                    if (!TextUtils.isEmpty(deviceNamePrefixList.get(i)) && name.toUpperCase().contains(deviceNamePrefixList.get(i).toUpperCase())) {
                        return true;
                    }
                }
            }
        } else {
            LogUtils.error(TAG, "matchDeviceByName with parameter is incorrect.");
        }

        return false;
    }

    /**
     * Internal listener handed to every BLEScanCallback: each non-null device is appended to
     * mBTDeviceList and forwarded to whatever caller callback is current under the lock, so
     * results arriving after the scan ends are recorded but not forwarded.
     */
    private IBTDeviceDiscoverCallback mDiscoverBLEDeviceCallback = new IBTDeviceDiscoverCallback() {
        @Override
        public void onDeviceDiscovered(BluetoothDevice device) {
            if (device != null) {
                mBTDeviceList.add(device);
                synchronized (scanObject) {
                    if (mBTDeviceDiscoverCallback != null) {
                        mBTDeviceDiscoverCallback.onDeviceDiscovered(device);
                    }
                }
            }
        }

        @Override
        public void onDeviceDiscoveryFinished() {

        }

        @Override
        public void onDeviceDiscoveryCanceled() {

        }

        @Override
        public void onFailure(int errorCode, String failReason) {

        }
    };

    /**
     * discover ble device
     *
     * @param mBTDeviceDiscoverCallback callback
     */
    private void discoverBLEDevice(IBTDeviceDiscoverCallback mBTDeviceDiscoverCallback) {
        LogUtils.info(TAG, "Enter discoverBLEDevice().");
        // The adapter is re-fetched here so a scan can start even if initBluetoothProfile never
        // set it; with no adapter at all the caller gets failure 10001.
        if (null == mAdapter) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null == mAdapter) {
                LogUtils.error(TAG, "mAdapter is null.");
                if (mBTDeviceDiscoverCallback != null) {
                    mBTDeviceDiscoverCallback.onFailure(10001, "device not support bluetooth");
                }
                return;
            }
        }

        // isDiscovering and cancelDiscovery refer to classic discovery, which is stopped before
        // the LE scan starts.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }

        // The previous scan is stopped before the new callback is stored, so its finished report
        // goes to the previous caller; in the reverse order the new caller would be told it had
        // finished and would have its callback cleared.
        if (mStopBLEDiscoveryThread != null) {
            mStopBLEDiscoveryThread.handleBLEDeviceDiscover(BLE_SCAN_STOP);
        }

        synchronized (scanObject) {
            this.mBTDeviceDiscoverCallback = mBTDeviceDiscoverCallback;
        }

        try {
            mBTBLEDeviceScanning = true;
            mBTDeviceList.clear();

            if (mBluetoothManager != null) {
                // Devices already connected over GATT are seeded into the list and reported first,
                // since a connected device may not show up in an LE scan.
                mBTDeviceList.addAll(mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT));
                List<BluetoothDevice> gattDevices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                for (BluetoothDevice gattDevice : gattDevices) {
                    if (gattDevice != null) {
                        LogUtils.info(TAG, "GATT连接过的设备：" + gattDevice.getName() + "===" + gattDevice.getAddress());
                    }
                }
            }

            synchronized (scanObject) {
                for (BluetoothDevice mBTdevice : mBTDeviceList) {
                    if (mBTdevice != null) {
                        if (this.mBTDeviceDiscoverCallback != null) {
                            this.mBTDeviceDiscoverCallback.onDeviceDiscovered(mBTdevice);
                        }
                    }
                }
            }

            // A fresh scan callback is created each time so that handleBLEDeviceDiscover later
            // stops the same instance the adapter was started with.
            mLeScanCallback = new BLEScanCallback(mDiscoverBLEDeviceCallback);

            boolean bFlag = false;
            // startLeScan is tried up to three times and the loop stops at the first success.
            for (int i = 0; i < BLE_DISCOVERY_START_COUNT; i++) {
                bFlag = mAdapter.startLeScan(mLeScanCallback);
                if (bFlag) {
                    break;
                }
            }

            // When every attempt fails the caller is told discovery finished, not failed, and no
            // timer thread is started.
            if (!bFlag) {
                mLeScanCallback = null;
                reportBLEDiscoveryEnded();
                return;
            }

            // The timer thread is what eventually stops the scan and reports finish; without it
            // the LE scan would keep running until cancelled.
            mStopBLEDiscoveryThread = new StopBLEDiscoveryThread();
            mStopBLEDiscoveryThread.start();
        } catch (Exception e) {
            LogUtils.error(TAG, "discoverBLEDevice exception:" + e.getMessage());
            reportBLEDiscoveryEnded();
        }
    }

    /**
     * Clears the scanning flag and reports finish once to the current callback.
     */
    private void reportBLEDiscoveryEnded() {
        mBTBLEDeviceScanning = false;
        synchronized (scanObject) {
            if (mBTDeviceDiscoverCallback != null) {
                mBTDeviceDiscoverCallback.onDeviceDiscoveryFinished();
                mBTDeviceDiscoverCallback = null;
            }
        }
    }

    /**
     * Unlike cancelBTDeviceDiscovery, this does not check the scanning flag and reports the scan
     * as finished instead of canceled; it does nothing when no timer thread exists.
     */
    public void cancelBTDeviceDiscoveryTwo() {
        if (mStopBLEDiscoveryThread != null) {
            LogUtils.info(TAG, "mStopBLEDiscoveryThread not is null.");
            mStopBLEDiscoveryThread.handleBLEDeviceDiscover(BLE_SCAN_STOP);
        }
    }

    /**
     * Disable bluetooth scanning
     */
    public void cancelBTDeviceDiscovery() {
        LogUtils.info(TAG, "Enter cancelBTDeviceDiscovery().");
        // Does nothing unless a BLE scan is flagged as running and BLE is supported; otherwise no
        // cancel is reported.
        if (getBTBLEDeviceScanning()) {
            boolean bFlag = checkBLESupportCondition();
            if (mSdkVersion < JELLY_BEAN_MR2 || !bFlag) {
            } else {
                // The flag is cleared here before the timer thread is told to stop and report a
                // cancel to the caller.
                mBTBLEDeviceScanning = false;

                if (mStopBLEDiscoveryThread != null) {
                    LogUtils.info(TAG, "mStopBLEDiscoveryThread not is null.");
                    mStopBLEDiscoveryThread.handleBLEDeviceDiscover(BLE_SCAN_CANCEL);
                }
            }
        }
        LogUtils.info(TAG, "Leave cancelBTDeviceDiscovery().");
    }

    /**
     * get ble bluetooth device by mac address
     *
     * @param address mac address
     * @return device
     */
    public BluetoothDevice getBluetoothDeviceByMac(String address) {
        if (TextUtils.isEmpty(address)) {
            LogUtils.error(TAG, "getBluetoothDeviceByMac with parameter incorrect.");
            return null;
        }
        if (mAdapter != null) {
            // Returns a device object for any well-formed address without scanning; the platform
            // throws IllegalArgumentException for a malformed one.
            return mAdapter.getRemoteDevice(address);
        } else {
            return null;
        }
    }

    /**
     * bt switch state callback list
     *
     * @return list
     */
    private synchronized Object getBTSwitchStateCallbackList() {
        return mBTSwitchStateCallbackList;
    }

    /**
     * register ble bluetooth switch state callback
     *
     * @param callback callback
     */
    public void registerBTSwitchStateCallBack(IBTSwitchStateCallback callback) {
        // Null and already-registered callbacks are ignored, so each listener is notified at most
        // once per state change.
        if (null == callback || mBTSwitchStateCallbackList.contains(callback)) {
            return;
        }

        synchronized (getBTSwitchStateCallbackList()) {
            mBTSwitchStateCallbackList.add(callback);
            LogUtils.info(TAG, "Reg mBTSwitchStateCallbackList size = " + mBTSwitchStateCallbackList.size());
        }
    }

    /**
     * covert bluetooth switch state
     *
     * @param btSwitchState source state
     * @return covert value
     */
    private static int covertBTSwitchState(int btSwitchState) {
        int iTmpState = 0;
        switch (btSwitchState) {
            case BluetoothAdapter.STATE_OFF:
                iTmpState = 1;
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                iTmpState = 2;
                break;
            case BluetoothAdapter.STATE_ON:
                iTmpState = 3;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                iTmpState = 4;
                break;
            default:
                break;
        }

        return iTmpState;
    }

    /**
     * Keeps only the last four characters when the input is longer than four; e.g. "12345" gives
     * "2345", while "1234", an empty string or null give "".
     */
    public String maskIdentify(String identify) {
        // The full, unmasked value is written to the debug log before masking.
        LogUtils.debug(TAG, "identify = " + identify);
        String subIdentify = "";
        if (!TextUtils.isEmpty(identify) && identify.length() > IDENTIFY_FILTER_LEN) {
            subIdentify = identify.substring(identify.length() - 4, identify.length());
        }
        return subIdentify;
    }

    /**
     * Interface monitors bluetooth switch state
     */
    private BroadcastReceiver mBTSwitchStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mAdapter == null) {
                    return;
                }
                // The state is read from the adapter rather than from the intent extras, so it
                // reflects the adapter at the moment the broadcast is handled.
                int bluetoothState = mAdapter.getState();
                LogUtils.info(TAG, "mBTSwitchStateReceiver btSwitchState=" + bluetoothState);
                // Only the four known states are forwarded, each converted to its 1 to 4 code;
                // anything else is dropped.
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_ON:
                    case BluetoothAdapter.STATE_TURNING_ON:
                        synchronized (mBTSwitchStateCallbackList) {
                            for (IBTSwitchStateCallback callback : mBTSwitchStateCallbackList) {
                                callback.onBTSwitchStateCallBack(covertBTSwitchState(bluetoothState));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Stops the BLE scan once the scan period has elapsed
     */
    private class StopBLEDiscoveryThread extends Thread {
        /**
         * Counts whole seconds slept; the scan stops once it reaches SCAN_PERIOD, so a scan lasts
         * about fifteen seconds.
         */
        private int iTimerCounter = 0;
        /**
         * Shared by run and handleBLEDeviceDiscover on this instance; once it is set the loop in
         * run exits at its next check.
         */
        private boolean mStopScanBLEThreadFlag = false;

        public void resetScanState() {
            iTimerCounter = 0;
        }

        public void setStopFlag(boolean flag) {
            mStopScanBLEThreadFlag = flag;
        }

        public boolean getStopFlag() {
            return mStopScanBLEThreadFlag;
        }

        @Override
        public void run() {
            iTimerCounter = 0;
            while (!getStopFlag()) {
                // After the period the stop is triggered from this thread; it sets the stop flag,
                // so the loop ends on its next check.
                if (SCAN_PERIOD <= iTimerCounter) {
                    LogUtils.info(TAG, "Start to stop ble discover for time arrive.");
                    handleBLEDeviceDiscover(BLE_SCAN_STOP);
                } else {
                    try {
                        // If the sleep is interrupted the counter is not increased, so that second
                        // is retried and the scan runs a little longer.
                        sleep(1000);
                        iTimerCounter++;
                    } catch (Exception e) {
                        LogUtils.error(TAG, "stop ble discover with sleep occur exception.");
                    }
                }
            }
        }

        /**
         * Called either from run when time is up or from other threads for cancel or a new scan.
         * It stops the LE scan, then reports cancel for BLE_SCAN_CANCEL or finish for
         * BLE_SCAN_STOP to the current caller callback, and clears it.
         */
        public void handleBLEDeviceDiscover(int iScanType) {
            mBTBLEDeviceScanning = false;

            mStopScanBLEThreadFlag = true;
            // mStopBLEDiscoveryThread may already refer to a newer thread than this one, in which
            // case that thread is also stopped before the field is cleared.
            if (mStopBLEDiscoveryThread != null) {
                mStopBLEDiscoveryThread.resetScanState();
                mStopBLEDiscoveryThread.setStopFlag(true);
            }
            mStopBLEDiscoveryThread = null;

            // A callback object exists here even when no scan was started, so stopLeScan always
            // receives a non-null argument.
            if (mLeScanCallback == null) {
                mLeScanCallback = new BLEScanCallback(mDiscoverBLEDeviceCallback);
            }

            if (mAdapter == null) {
                mAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            LogUtils.info(TAG, "Start to stopLeScan.");
            // stopLeScan is skipped when Bluetooth is off, and an IllegalStateException from the
            // adapter is logged so the caller still receives its report below.
            if (mAdapter.isEnabled()) {
                try {
                    mAdapter.stopLeScan(mLeScanCallback);
                } catch (IllegalStateException mE) {
                    LogUtils.error(TAG, "IllegalStateException" + mE.getMessage());
                }
            }
            synchronized (scanObject) {
                if (null != mBTDeviceDiscoverCallback) {
                    if (BLE_SCAN_CANCEL == iScanType) {
                        LogUtils.info(TAG, "Start to report ble discover cancel.");
                        mBTDeviceDiscoverCallback.onDeviceDiscoveryCanceled();
                    } else if (BLE_SCAN_STOP == iScanType) {
                        LogUtils.info(TAG, "Start to report ble discover finish.");
                        mBTDeviceDiscoverCallback.onDeviceDiscoveryFinished();
                    } else {
                        LogUtils.error(TAG, "BLE scan handle type is incorrect.");
                    }
                    // Clearing the callback makes the report happen once: a second stop or cancel
                    // finds null and stays silent.
                    mBTDeviceDiscoverCallback = null;
                }
            }
        }
    }
}
