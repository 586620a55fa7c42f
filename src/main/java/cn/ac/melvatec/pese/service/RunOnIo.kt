/*
 * Runs a request on the IO dispatcher and unwraps it with requireSuccessData, then passes the data
 * to success back in the caller's context.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.BResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切到 IO 线程执行请求并在当前协程回调 success.
 * 错误向上抛出，由调用方处理.
 */
internal suspend fun <T> runOnIo(
    block: suspend CoroutineScope.() -> BResponse<T>,
    success: (T) -> Unit,
) {
    val result = withContext(Dispatchers.IO) { requireSuccessData(block) }
    success(result)
}
