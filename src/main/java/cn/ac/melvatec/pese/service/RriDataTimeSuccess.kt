/*
 * Success callback for the time query: it moves the stored SpO2 and RRI times to one past the
 * server's latest values, then calls WatchManager.starDownTime. It calls getCheck only when a
 * result arrived.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.bean.RRiDataTimeH
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.LogU

internal object RriDataTimeSuccess : (RRiDataTimeH?) -> Unit {
    override fun invoke(it: RRiDataTimeH?) {
        if (it != null) {
            LogU.i("TAG", "time: ox time ${it.oxygen_max_time}")
            LogU.i("TAG", "time: rri time ${it.rri_max_time}")
            // 去掉末尾三位后解析
            val sD = it.oxygen_max_time?.substring(
                0,
                it.oxygen_max_time!!.length - 3,
            )?.toLong()?.toInt()?.plus(1)
            // Values of 1000 or less are ignored, and the stored time only moves forward. With sD
            // 6001, a stored 5000 is replaced, but a stored 7000 is kept.
            if (sD != null && sD > 1000 && DataU.spo2DataTime() < sD) {
                DataU.spo2DataTimeSet(sD)
            }
            // The RRI time is parsed whole, without trimming its last three characters.
            val rD = it.rri_max_time?.toLong()?.toInt()?.plus(1)
            if (rD != null && rD > 1000 && DataU.rriDataTime() < rD) {
                DataU.rriDataTimeSet(rD)
            }
            WatchManager.starDownTime()
            WatchManager.getCheck()
        } else {
            LogU.i("TAG", "time: success no time")
            WatchManager.starDownTime()
        }
    }
}
