/*
 * Exception carrying a numeric code and message, built from a NetError, from explicit values, or
 * from a server response envelope. The optional cause is passed to Exception.
 */
package cn.ac.melvatec.pese.net.http

import android.util.Log

import cn.ac.melvatec.pese.base.InResponse

open class ResponseThrowable : Exception {
    var code: Int = 0
    var errMsg: String = ""

    constructor(error: NetError, e: Throwable? = null) : super(e) {
        code = error.key
        errMsg = error.value
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        // Only this constructor logs.
        Log.i("TAG", "$code$msg")
        this.code = code
        this.errMsg = msg
    }

    constructor(base: InResponse<*>, e: Throwable? = null) : super(e) {
        this.code = base.code()
        this.errMsg = base.msg()
    }
}
