package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable

/** Dispatch a launch exception to the caller's error callback. */
internal fun handleLaunchError(error: (ResponseThrowable) -> Unit, throwable: ResponseThrowable) {
    // Exceptions thrown by the error callback are not caught here.
    error(throwable)
}
