/*
 * Holds a coroutine block and returns it without running it when invoked in a scope.
 */
package cn.ac.melvatec.pese.service

import kotlinx.coroutines.CoroutineScope

class LaunchGoBlockHolder(
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend operator fun CoroutineScope.invoke(): suspend CoroutineScope.() -> Unit {
        return block
    }
}
