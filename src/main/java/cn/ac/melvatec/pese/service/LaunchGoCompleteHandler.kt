/*
 * Wraps a completion block and runs it in the invoking scope.
 */
package cn.ac.melvatec.pese.service

import kotlinx.coroutines.CoroutineScope

class LaunchGoCompleteHandler(private val complete: suspend CoroutineScope.() -> Unit) {

    suspend operator fun CoroutineScope.invoke() {
        complete()
    }
}
