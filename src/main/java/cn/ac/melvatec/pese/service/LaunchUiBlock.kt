package cn.ac.melvatec.pese.service

import kotlinx.coroutines.CoroutineScope

/** Run an awaited lambda in this coroutine scope. */
internal suspend fun CoroutineScope.launchUiBlock(block: suspend CoroutineScope.() -> Unit) {
    // Awaited inline with no new coroutine, so errors reach the caller directly.
    block()
}
