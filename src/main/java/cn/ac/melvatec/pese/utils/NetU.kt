package cn.ac.melvatec.pese.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Classifies the active network through the deprecated activeNetworkInfo. No network, or one not
 * connected, gives NET_NOE; Wi-Fi and mobile map to their own states; any other type, such as
 * Ethernet, gives NET_OTHER.
 */
object NetU {

    enum class NetState {
        NET_NOE, // 无网络
        NET_WIFI,
        NET_MOBILE,
        NET_OTHER
    }

    @Suppress("DEPRECATION")
    fun getNetState(context: Context): NetState {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return NetState.NET_NOE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetState.NET_WIFI
            ConnectivityManager.TYPE_MOBILE -> NetState.NET_MOBILE
            else -> NetState.NET_OTHER
        }
    }
}
