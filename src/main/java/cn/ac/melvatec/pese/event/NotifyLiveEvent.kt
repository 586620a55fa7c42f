/*
 * One process-wide event object: the private constructor leaves the companion's instance as the
 * only one, so every sender and observer share it.
 */
package cn.ac.melvatec.pese.event

import cn.ac.melvatec.pese.net.even.SingleLiveEvent

/**
 * App-wide single-shot event, reached as `NotifyLiveEvent.instance` and `NotifyLiveEvent.getInstance()`.
 * MainAct sets it when the band connection changes; MineFrg redraws its device row.
 */
class NotifyLiveEvent private constructor() : SingleLiveEvent<String>() {
    companion object {
        @JvmField
        val instance = NotifyLiveEvent()

        @JvmStatic
        fun getInstance() = instance
    }
}
