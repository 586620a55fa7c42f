/*
 * Unwraps suspending network calls for models: success yields the response data, failure throws.
 */
package cn.ac.melvatec.pese.base

import cn.ac.melvatec.pese.net.http.ResponseThrowable

abstract class BModel {

    @Throws(ResponseThrowable::class)
    suspend fun <T> cacheNetCall(remoto: suspend () -> InResponse<T>): T {
        val response = remoto()
        if (response.isSuccess()) return response.data()
        // Any non-success response, whatever its code, becomes this exception.
        throw ResponseThrowable(response)
    }

    fun onCleared() {}
}
