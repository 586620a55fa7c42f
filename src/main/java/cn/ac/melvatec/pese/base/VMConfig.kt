/*
 * Overridable defaults for view model creation and error mapping: the shared VMFactory and
 * ExceptionHandle conversion to ResponseThrowable.
 */
package cn.ac.melvatec.pese.base

import androidx.lifecycle.ViewModelProvider

import cn.ac.melvatec.pese.net.http.ExceptionHandle
import cn.ac.melvatec.pese.net.http.ResponseThrowable

interface VMConfig {
    fun viewModelFactory(): ViewModelProvider.Factory {
        return VMFactory.getInstance()
    }
    fun globalExceptionHandle(e: Throwable): ResponseThrowable {
        return ExceptionHandle.handleException(e)
    }
}
