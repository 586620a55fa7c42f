/*
 * Maps any throwable from a network call onto a ResponseThrowable with a numeric code, so callers
 * deal with one error type. Branches are tested top to bottom and the first match wins.
 */
package cn.ac.melvatec.pese.net.http

import android.net.ParseException

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONException

import retrofit2.HttpException

object ExceptionHandle {
    fun handleException(e: Throwable): ResponseThrowable {
        return when {
            // An error that is already converted passes through unchanged, so handling it twice
            // does not wrap it again.
            e is ResponseThrowable -> {
                e
            }
            // The code becomes HTTP_ERROR's 1003 rather than the HTTP status, and the original
            // exception stays as the cause.
            e is HttpException -> {
                ResponseThrowable(
                    NetError.HTTP_ERROR,
                    e
                )
            }
            // Gson, org.json and Android parse failures all fold into PARSE_ERROR.
            e is JsonParseException
                    || e is JSONException
                    || e is ParseException
                    || e is MalformedJsonException
            -> {
                ResponseThrowable(
                    NetError.PARSE_ERROR,
                    e
                )
            }
            e is ConnectException -> {
                ResponseThrowable(
                    NetError.NET_ERROR,
                    e
                )
            }
            e is SSLException -> {
                ResponseThrowable(
                    NetError.SSL_ERROR,
                    e
                )
            }
            e is SocketTimeoutException -> {
                ResponseThrowable(
                    NetError.TIMEOUT_ERROR,
                    e
                )
            }
            // An unresolved host is reported with TIMEOUT_ERROR's key 1006, the same as a socket
            // timeout.
            e is UnknownHostException -> {
                ResponseThrowable(
                    NetError.TIMEOUT_ERROR,
                    e
                )
            }
            else -> {
                // Any other error keeps its own message under code 1000, which is UNKNOWN's key.
                // For example, IllegalStateException("boom") yields code 1000 and errMsg "boom",
                // while an error with no message gets UNKNOWN's text.
                val msg = e.message
                if (!msg.isNullOrEmpty()) {
                    ResponseThrowable(
                        1000,
                        msg,
                        e
                    )
                } else {
                    ResponseThrowable(
                        NetError.UNKNOWN,
                        e
                    )
                }
            }
        }
    }
}
