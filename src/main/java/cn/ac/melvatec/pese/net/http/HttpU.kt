/*
 * Wraps a JSON string in an OkHttp request body typed application/json with UTF-8 charset.
 */
package cn.ac.melvatec.pese.net.http

import okhttp3.MediaType
import okhttp3.RequestBody

object HttpU {
    fun getJsonData(route: String): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            route
        )
    }
}
