/*
 * Runs block and, if it throws, converts the throwable through the configured
 * globalExceptionHandle and passes the result to error; complete then runs whether or not block
 * failed.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.base.VMLin
import cn.ac.melvatec.pese.net.http.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

class HandleExceptionRunner(
    private val block: suspend CoroutineScope.() -> Unit,
    private val error: suspend CoroutineScope.(ResponseThrowable) -> Unit,
    private val complete: suspend CoroutineScope.() -> Unit
) {

    suspend operator fun CoroutineScope.invoke() {
        try {
            block()
        } catch (e: Throwable) {
            error(VMLin.getConfig().globalExceptionHandle(e))
        } finally {
            // Runs even if error itself throws.
            complete()
        }
    }
}
