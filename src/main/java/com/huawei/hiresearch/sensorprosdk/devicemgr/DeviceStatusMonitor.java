/*
 * A single shared receiver registers itself for Bluetooth switch broadcasts and logs each new
 * state. init must run after the SDK context is set. Without a context it returns without
 * registering and can be called again later.
 */
package com.huawei.hiresearch.sensorprosdk.devicemgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.hiresearch.sensorprosdk.SensorApplication;
import com.huawei.hiresearch.sensorprosdk.common.utils.BTSwitchUtils;
import com.huawei.hiresearch.sensorprosdk.utils.LogUtils;

/**
 * Process-wide listener of the Bluetooth switch, started by SensorProManager.init.
 */
public class DeviceStatusMonitor extends BroadcastReceiver {
    private static final String TAG = "DeviceStatusMonitor";

    private static final DeviceStatusMonitor LISTENER = new DeviceStatusMonitor();

    /**
     * Guarded by the synchronized init, so concurrent callers register the receiver only once.
     */
    private boolean registered = false;

    public static DeviceStatusMonitor getListener() {
        return LISTENER;
    }

    /**
     * Registers on the SDK context once; later calls do nothing.
     */
    public synchronized void init() {
        Context context = SensorApplication.getContext();
        if (registered || context == null) {
            return;
        }
        BTSwitchUtils.registerReceiver(context, this);
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Queries the adapter again instead of reading the intent extras, so it logs the state at
        // the time of handling.
        LogUtils.info(TAG, "bluetooth switch state = ", BTSwitchUtils.getBTSwitchState());
    }
}
