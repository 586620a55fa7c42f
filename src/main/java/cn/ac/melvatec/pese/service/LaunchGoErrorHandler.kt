/*
 * Wraps an error callback and runs it in the invoking scope with the given ResponseThrowable.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

class LaunchGoErrorHandler(private val error: suspend CoroutineScope.(ResponseThrowable) -> Unit) {

    suspend operator fun CoroutineScope.invoke(it: ResponseThrowable) = error(it)
}
