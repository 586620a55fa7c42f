/*
 * Holds one shared OkHttp client, Retrofit instance and ApiService, created when the object is
 * first accessed.
 */
package cn.ac.melvatec.pese.net.http

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * No read timeout is set, so OkHttp's 10-second default applies, while callTimeout caps each
     * whole call at 60 seconds.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("pese.app.url", ApiService.BASE_URL))
        .build()

    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
