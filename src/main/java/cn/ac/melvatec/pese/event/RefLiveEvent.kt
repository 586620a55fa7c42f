/*
 * Senders and observers all meet on the single instance the companion creates, and each value set
 * on it reaches one observer only.
 */
package cn.ac.melvatec.pese.event

import cn.ac.melvatec.pese.net.even.SingleLiveEvent

/**
 * App-wide single-shot event, reached as `RefLiveEvent.instance` and `RefLiveEvent.getInstance()`.
 * MainAct sets it when the service asks for a page refresh (new data uploaded); the web tabs reload.
 */
class RefLiveEvent private constructor() : SingleLiveEvent<String>() {
    companion object {
        @JvmField
        val instance = RefLiveEvent()

        @JvmStatic
        fun getInstance() = instance
    }
}
