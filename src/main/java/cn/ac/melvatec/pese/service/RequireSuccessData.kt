/*
 * Unwraps the response that the given block returns: on success it yields the data, and otherwise
 * it throws a ResponseThrowable.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.net.http.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * 校验响应并返回数据：isSuccess 时返回 [BResponse.data]，否则抛 [ResponseThrowable].
 */
internal suspend fun <T> CoroutineScope.requireSuccessData(
    block: suspend CoroutineScope.() -> BResponse<T>,
): T {
    val response = block()
    if (response.isSuccess()) {
        return response.data()
    } else {
        // The exception carries the response's code and message.
        throw ResponseThrowable(response.code(), response.msg())
    }
}
