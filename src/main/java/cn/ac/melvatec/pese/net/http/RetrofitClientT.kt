/*
 * Lazily builds one ApiService on the OkHttp client shared with RetrofitClient and hands it out
 * from getApiService.
 */
package cn.ac.melvatec.pese.net.http

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the data-collection server (the "/cc/..." routes), used by WatchService. Its
 * address is ApiService.BASE_RRI_URL unless the system property "pese.cc.url" names another.
 */
object RetrofitClientT {
    /**
     * The system property is read once, on first use, so changing it later has no effect on the
     * built service.
     */
    private val service: ApiService by lazy {
        Retrofit.Builder()
            .client(RetrofitClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("pese.cc.url", ApiService.BASE_RRI_URL))
            .build()
            .create(ApiService::class.java)
    }

    fun getApiService(): ApiService = service
}
