/*
 * Registers listeners for Bluetooth switch changes and maps the adapter state to the SDK's small
 * integer codes.
 */
package com.huawei.hiresearch.sensorprosdk.common.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Bluetooth switch: 1 off, 2 turning off, 3 on, 4 turning on, 0 unknown or no adapter.
 */
public class BTSwitchUtils {

    /**
     * Registers the receiver for BluetoothAdapter.ACTION_STATE_CHANGED.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        // The receiver stays registered until it is unregistered on the same context.
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static int getBTSwitchState() {
        // A null default adapter means the phone has no Bluetooth; it is reported as 0, the same
        // as an unknown state.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return 0;
        }
        switch (adapter.getState()) {
            case BluetoothAdapter.STATE_OFF:
                return 1;
            case BluetoothAdapter.STATE_TURNING_OFF:
                return 2;
            case BluetoothAdapter.STATE_ON:
                return 3;
            case BluetoothAdapter.STATE_TURNING_ON:
                return 4;
            // Any state outside the four handled ones also maps to 0.
            default:
                return 0;
        }
    }
}
