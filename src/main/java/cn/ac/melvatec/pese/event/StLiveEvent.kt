/*
 * The companion's instance is the only object of this type, so a value set anywhere goes to
 * whichever single observer takes it first.
 */
package cn.ac.melvatec.pese.event

import cn.ac.melvatec.pese.net.even.SingleLiveEvent

/**
 * App-wide single-shot event, reached as `StLiveEvent.instance` and `StLiveEvent.getInstance()`.
 * MineFrg sets it from the device row; MainAct shows the band dialog.
 */
class StLiveEvent private constructor() : SingleLiveEvent<String>() {
    companion object {
        @JvmField
        val instance = StLiveEvent()

        @JvmStatic
        fun getInstance() = instance
    }
}
