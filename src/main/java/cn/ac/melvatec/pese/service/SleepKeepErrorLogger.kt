/*
 * Function object that writes only the errMsg of a given ResponseThrowable to LogU.i, nothing
 * else.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

internal object SleepKeepErrorLogger : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        LogU.i(it.errMsg) // Log the error message
    }
}
