/*
 * Function object that passes the errMsg of a ResponseThrowable to LogU.i and does nothing else.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

internal object Spo2ErrorLogger : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        LogU.i(it.errMsg) // 输出错误信息日志
    }
}
