/*
 * Generic server envelope exposing message, status and data through InResponse. A response counts
 * as successful only when status equals 200.
 */
package cn.ac.melvatec.pese.net.http

import androidx.annotation.Keep

import cn.ac.melvatec.pese.base.InResponse

@Keep
data class BResponse<T>(
    val msg: String,
    val status: Int,
    val data: T,
) : InResponse<T> {

    override fun code(): Int {
        return status
    }

    override fun msg(): String {
        return msg
    }

    override fun data(): T {
        return data
    }

    override fun isSuccess(): Boolean {
        return status == 200
    }


}
