/*
 * Base view model for coroutine requests that signal loading through the defUI events.
 * launchOnlyResult builds on launchGo, so every request raises showDialog when it starts and
 * dismissDialog before the caller's complete.
 */
package cn.ac.melvatec.pese.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.ac.melvatec.pese.net.even.Message
import cn.ac.melvatec.pese.net.even.SingleLiveEvent
import cn.ac.melvatec.pese.net.http.ApiService
import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.net.http.RetrofitClient
import cn.ac.melvatec.pese.service.HandleExceptionRunner
import cn.ac.melvatec.pese.service.runOnIo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 基类ViewModel：请求在 viewModelScope（主线程）中启动，回调都在主线程执行
 */
open class BVM : ViewModel(), DefaultLifecycleObserver {

    val defUI: UIChange by lazy { UIChange() }

    /**
     * Lazy, so RetrofitClient.apiService is read only when a request first needs it.
     */
    val repository: ApiService by lazy { RetrofitClient.apiService }

    /**
     * Runs block; any throwable is mapped by the VMLin config before errBlock, and complete always
     * runs last.
     */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        errBlock: suspend CoroutineScope.(ResponseThrowable) -> Unit = {},
        complete: suspend CoroutineScope.() -> Unit = {}
    ) {
        // setValue is main-thread only, so launchGo must be called on the main thread. The signal
        // fires before the coroutine starts.
        defUI.showDialog.value = ""
        viewModelScope.launch {
            // Dismissing the dialog is part of the completion block, so it happens whenever
            // complete would, just ahead of the caller's own complete.
            with(HandleExceptionRunner(block, errBlock, {
                defUI.dismissDialog.value = ""
                complete()
            })) { invoke() }
        }
    }

    /**
     * Runs block on IO; success gets the data only when the response reports success, otherwise
     * error gets the server's code and message.
     */
    fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> BResponse<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {},
        complete: () -> Unit = {}
    ) {
        launchGo({ runOnIo(block, success) }, { error(it) }, { complete() })
    }

    inner class UIChange {
        val showDialog by lazy { SingleLiveEvent<String>() }
        val dismissDialog by lazy { SingleLiveEvent<String>() }
        val toastEvent by lazy { SingleLiveEvent<String>() }
        val msgEvent by lazy { SingleLiveEvent<Message>() }
    }
}
