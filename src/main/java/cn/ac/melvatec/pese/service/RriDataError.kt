package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

internal class RriDataError(
    private val service: WatchService,
) : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        // Throws if mCallBack or the object it references is null.
        val cb = service.mCallBack!!.get()!!
        cb.upload(-1, 0)
        LogU.i(it.errMsg)
    }
}
