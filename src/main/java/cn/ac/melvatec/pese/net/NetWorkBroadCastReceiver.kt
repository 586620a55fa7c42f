/*
 * Forwards each connectivity broadcast to the listener, ignoring other actions.
 */
package cn.ac.melvatec.pese.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import cn.ac.melvatec.pese.utils.NetU

/**
 * 网络变化监听：每次连接变化时报告当前的网络状态
 */
class NetWorkBroadCastReceiver(private val listener: OnNetWorkWatchListener) : BroadcastReceiver() {

    interface OnNetWorkWatchListener {
        fun onNetWorkChanged(state: NetU.NetState)
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        // The state is read fresh through NetU.getNetState, not from the broadcast's extras, so
        // repeated broadcasts can report the same state.
        listener.onNetWorkChanged(NetU.getNetState(context))
    }
}
