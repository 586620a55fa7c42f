/*
 * Function object that passes the errMsg of a ResponseThrowable to LogU.i and nothing else.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

internal object TotalMotionErrorLogger : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        LogU.i(it.errMsg)
    }
}
