/*
 * Error callback for an RRI upload: reports status -1, 0 to the service's callback if one is
 * present, then logs the message.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

internal class RriDataError(
    private val service: WatchService,
) : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        service.mCallBack?.get()?.upload(-1, 0)
        LogU.i(it.errMsg)
    }
}
