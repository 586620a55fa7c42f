/*
 * Turns Bluetooth adapter state broadcasts into OnBleWatchListener calls, ignoring any other
 * action.
 */
package cn.ac.melvatec.pese.huawei

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 蓝牙开关监听：只报告开启完成与关闭完成，开关过程中的中间状态不报告
 */
class BluetoothMonitorReceiver(private val listener: OnBleWatchListener) : BroadcastReceiver() {

    enum class BleState {
        BLE_OPEN,
        BLE_CLOSE
    }

    interface OnBleWatchListener {
        fun onBleChanged(state: BleState)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        // A missing state extra yields ERROR. That value and the turning-on and turning-off states
        // match no branch, so the listener never hears of them.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> listener.onBleChanged(BleState.BLE_OPEN)
            BluetoothAdapter.STATE_OFF -> listener.onBleChanged(BleState.BLE_CLOSE)
        }
    }
}
