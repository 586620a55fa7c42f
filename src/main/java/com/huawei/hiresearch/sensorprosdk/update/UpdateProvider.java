/*
 * Entry point for starting and stopping firmware upgrades over Bluetooth. An update call first
 * checks, through CheckUtils, that the device's support entry has item type 1 or 2. It then
 * resolves the device identifier to a BluetoothDevice and, under a lock, submits one
 * BtOtaUpgradeTask to a single-thread executor. The stored task reference acts as a busy flag:
 * while it is set, further update calls return false, and only stop() clears it after asking the
 * task to quit.
 */
package com.huawei.hiresearch.sensorprosdk.update;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiresearch.sensorprosdk.common.utils.CheckUtils;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SensorProDeviceInfo;
import com.huawei.hiresearch.sensorprosdk.datatype.device.SupportVersion;
import com.huawei.hiresearch.sensorprosdk.update.callback.OtaCallback;
import com.huawei.hiresearch.sensorprosdk.update.task.base.OtaBase;
import com.huawei.hiresearch.sensorprosdk.update.task.bt.BtOtaUpgradeTask;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateProvider {
    private final String TAG = "UpdateProvider";

    /**
     * Guards mTask so that a start and a stop on different threads see one consistent task
     * reference.
     */
    private final Object lock = new Object();
    /**
     * Single worker thread, so a task queued behind another runs only after the first one returns.
     */
    private ExecutorService threadService;
    /**
     * Current upgrade task, or null when idle; it is set by btOtaUpgrade and cleared only by
     * stopBtOtaUpgrade, so a finished task still blocks new updates until stop() is called.
     */
    private OtaBase mTask;

    /**
     * Default adapter captured once at construction; it is null on hardware without Bluetooth, and
     * then every upgrade request returns false.
     */
    private BluetoothAdapter mBtAdapter;

    private static UpdateProvider instance;

    /**
     * Created on first call; later calls return the same instance, so all callers share the
     * executor and task state.
     */
    public static UpdateProvider getInstance() {
        if (instance == null) {
            instance = new UpdateProvider();
        }
        return instance;
    }

    private UpdateProvider() {
        this.threadService = Executors.newSingleThreadExecutor();
        this.mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 开始升级
     * @param context 上下文
     * @param deviceInfo 设备信息
     * @param filepath 固件路径
     * @param listener 监听器
     */
    public boolean update(Context context, SensorProDeviceInfo deviceInfo, String filepath, OtaCallback listener) {
        // A device that fails the item-type check is rejected with false before any Bluetooth
        // lookup; otherwise its device identifier is used as the Bluetooth address.
        if( isWatch(context, deviceInfo)) {
            return btOtaUpgrade(context, deviceInfo.getDeviceIdentify(), listener, filepath);
        } else {
            return false;
        }
    }

    /**
     * 开始升级
     * @param context 上下文
     * @param deviceInfo 设备信息
     * @param filepath 固件路径
     * @param appFilePath 固件路径
     * @param listener 监听器
     */
    public boolean update(Context context, SensorProDeviceInfo deviceInfo, String filepath, String appFilePath, OtaCallback listener) {
        // Same path as the single-file overload, but the task also receives the second app file
        // path.
        if( isWatch(context, deviceInfo)) {
            return btOtaUpgrade(context, deviceInfo.getDeviceIdentify(), listener, filepath,appFilePath);
        } else {
            return false;
        }
    }

    /**
     * 停止升级
     */
    public void stop() {
        // Does nothing when no task is running.
        stopBtOtaUpgrade();
    }

    /**
     * 判断当前设备是否为手表
     * @param context 上下文
     * @param deviceInfo 连接设备信息
     * @return 是否为手表
     */
    private boolean isWatch(Context context, SensorProDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            // Support data is looked up by device name; a null deviceInfo, no matching entry, or
            // any item type other than 1 or 2 yields false.
            SupportVersion supportVersion = CheckUtils.getSupport(context, deviceInfo.getDeviceName());
            if (supportVersion != null && (supportVersion.getDeviceItemType() == 1 ||
                    supportVersion.getDeviceItemType() == 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 升级蓝牙固件包
     * @param context 上下文
     * @param addr 蓝牙地址(mac)
     * @param listener 监听器
     * @param filepath 固件路径
     */
    private boolean btOtaUpgrade(Context context, String addr, OtaCallback listener, String filepath) {
        LogUtils.info(TAG, "btOtaUpgrade,time = " + System.currentTimeMillis());
        // A missing adapter or an empty address (null or "") fails early, before any task is
        // created.
        if (mBtAdapter == null || TextUtils.isEmpty(addr)) {
            return false;
        }
        BluetoothDevice device = mBtAdapter.getRemoteDevice(addr);
        if (device == null) {
            Log.v(TAG, "Failed to get remote device from address: " + addr);
            return false;
        }

        // The null check and the assignment share one synchronized block, so two concurrent calls
        // cannot both start a task; the second one gets false.
        synchronized (lock) {
            if (mTask != null) {
                return false;
            }
            mTask = new BtOtaUpgradeTask(context, device, filepath, listener);
            // The cast works because the task is run as a Runnable; execute returns at once, so
            // true means the task was queued, not that the upgrade finished.
            threadService.execute((BtOtaUpgradeTask) mTask);
            return true;
        }
    }

    /**
     * 升级蓝牙固件包
     * @param context 上下文
     * @param addr 蓝牙地址(mac)
     * @param listener 监听器
     * @param filepath 固件路径
     * @param appfilepath 固件路径
     */
    private boolean btOtaUpgrade(Context context, String addr, OtaCallback listener, String filepath, String appfilepath) {
        LogUtils.info(TAG, "btOtaUpgrade,time = " + System.currentTimeMillis());
        if (mBtAdapter == null || TextUtils.isEmpty(addr)) {
            return false;
        }
        BluetoothDevice device = mBtAdapter.getRemoteDevice(addr);
        if (device == null) {
            Log.v(TAG, "Failed to get remote device from address: " + addr);
            return false;
        }

        // Same one-task-at-a-time rule as the single-file overload.
        synchronized (lock) {
            if (mTask != null) {
                return false;
            }
            mTask = new BtOtaUpgradeTask(context, device, filepath, appfilepath, listener);
            threadService.execute((BtOtaUpgradeTask) mTask);
            return true;
        }
    }

    /**
     * 停升级蓝牙固件
     */
    private void stopBtOtaUpgrade() {
        synchronized (lock) {
            if (mTask == null) {
                return;
            }
            // reqQuit only signals the task; mTask is dropped at once, so a new update may be
            // accepted while the old task is still winding down, and the new task then waits
            // behind it on the single executor thread.
            mTask.reqQuit();
            mTask = null;
        }
    }
}
