package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

/**
 * Default error callback for launchOnlyResult: logs the error message.
 */
internal val LaunchOnlyResultError: (ResponseThrowable) -> Unit = {
    LogU.i("TAG", "launchOnlyResult: ${it.errMsg}")
}
