/*
 * Failure callback for the time query: it logs the failure and still calls WatchManager.getCheck,
 * so the stored times stay unchanged.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

internal object RriDataTimeFail : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        LogU.i("TAG", "time: fail")
        WatchManager.getCheck()
    }
}
