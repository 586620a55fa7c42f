/*
 * Declares the server endpoints through Retrofit. It covers client account and info queries, JSON
 * uploads of the reading kinds named in the /cc paths (heart, oxygen, RRI, sleep, sport, step,
 * wear, pressure), zip uploads of most of those kinds, and one streaming download. Almost every
 * call is a suspend function returning BResponse, whose status decides success. JSON calls take a
 * RequestBody the caller has already built and declare a JSON content type.
 */
package cn.ac.melvatec.pese.net.http

import cn.ac.melvatec.pese.bean.LoginBean
import cn.ac.melvatec.pese.bean.MineClassData
import cn.ac.melvatec.pese.bean.MineReportData
import cn.ac.melvatec.pese.bean.MineServiceData
import cn.ac.melvatec.pese.bean.RRiDataTimeH
import cn.ac.melvatec.pese.bean.UpdateData
import cn.ac.melvatec.pese.bean.UserData

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit builds the implementation from these annotations. Every path starts with a slash, so it
 * resolves against the host root of the base URL, and any path segment in the base URL is dropped.
 */
interface ApiService {

    /**
     * The body is whatever JSON the caller built, such as one made by HttpU.getJsonData.
     */
    @POST("/client/logout")
    @Headers("Content-Type: application/json")
    suspend fun cancellationAcc(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/client/userinfo")
    @Headers("Content-Type: application/json")
    suspend fun getUserData(
        @Body jsonData: RequestBody
    ): BResponse<UserData>

    @POST("/client/login_code") // 登录
    @Headers("Content-Type: application/json")
    suspend fun loginCode(
        @Body jsonData: RequestBody
    ): BResponse<LoginBean>

    @POST("/client/adjust_record_num") // 查询宣教信息
    @Headers("Content-Type: application/json")
    suspend fun getClassData(
        @Body jsonData: RequestBody
    ): BResponse<MineClassData>


    @POST("/client/recently_identify") // 查询报告信息
    @Headers("Content-Type: application/json")
    suspend fun getReportData(
        @Body jsonData: RequestBody
    ): BResponse<MineReportData>

    @POST("/client/test_record_num")// 查询随访信息
    @Headers("Content-Type: application/json")
    suspend fun getServiceData(
        @Body jsonData: RequestBody
    ): BResponse<MineServiceData>

    /**
     * This is the only JSON-typed call without a body. Retrofit sends an empty POST while the
     * header still declares JSON.
     */
    @POST("/client/max_version")
    @Headers("Content-Type: application/json")
    suspend fun updateApp(): BResponse<UpdateData>

    @POST("/client/get_code")
    @Headers("Content-Type: application/json")
    suspend fun getCode(
        @Body requestBody: RequestBody,
    ): BResponse<String>

    /**
     * The /cc JSON uploads all carry a String in BResponse. Callers learn success from isSuccess,
     * not from that string.
     */
    @POST("/cc/heart_cc")
    @Headers("Content-Type: application/json")
    suspend fun heartPost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/oxygen_cc")
    @Headers("Content-Type: application/json")
    suspend fun spo2Post(
        @Body jsonData: RequestBody
    ): BResponse<String>

    /**
     * Unlike its neighbours, this call returns structured data as RRiDataTimeH instead of a
     * string.
     */
    @POST("/cc/rri_max_time")
    @Headers("Content-Type: application/json")
    suspend fun rriPostGetTime(
        @Body jsonData: RequestBody
    ): BResponse<RRiDataTimeH>

    @POST("/cc/rri_cc")
    @Headers("Content-Type: application/json")
    suspend fun rriPost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/sleep_keep_cc")
    @Headers("Content-Type: application/json")
    suspend fun sleepPost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/sleep_phase_cc")
    @Headers("Content-Type: application/json")
    suspend fun sleepItemPost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/sport_cc")
    @Headers("Content-Type: application/json")
    suspend fun sportIntensityPost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/step_cc")
    @Headers("Content-Type: application/json")
    suspend fun sportPost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/wear_cc")
    @Headers("Content-Type: application/json")
    suspend fun wearablePost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @POST("/cc/pressure_cc") // 上传压力
    @Headers("Content-Type: application/json")
    suspend fun bloodPrePost(
        @Body jsonData: RequestBody
    ): BResponse<String>

    @Streaming
    @GET
    fun downFile(@Url url: String): Call<ResponseBody>


    /**
     * Each zip upload sends a single multipart part built by the caller. The form name and file
     * name come from that part, since the annotation gives none.
     */
    @Multipart
    @POST("/cc/oxygen_zip")
    suspend fun uploadOXFile(
        @Part file: MultipartBody.Part
    ): BResponse<String>

    @Multipart
    @POST("/cc/rri_zip")
    suspend fun uploadRriFile(
        @Part file: MultipartBody.Part
    ): BResponse<String>

    @Multipart
    @POST("/cc/sleep_phase_zip")
    suspend fun uploadSleepItemFile(
        @Part file: MultipartBody.Part,
    ): BResponse<String>

    @Multipart
    @POST("/cc/sleep_keep_zip")
    suspend fun uploadSleepFile(
        @Part file: MultipartBody.Part,
    ): BResponse<String>

    @Multipart
    @POST("/cc/sport_zip")
    suspend fun uploadSportFile(
        @Part file: MultipartBody.Part,
    ): BResponse<String>

    @Multipart
    @POST("/cc/step_zip")
    suspend fun uploadStepFile(
        @Part file: MultipartBody.Part,
    ): BResponse<String>

    @Multipart
    @POST("/cc/wear_zip")
    suspend fun uploadWearFile(
        @Part file: MultipartBody.Part,
    ): BResponse<String>

    /**
     * BASE_URL is RetrofitClient's default base, and each constant carries its own port.
     */
    companion object {
        // 服务器地址
        const val BASE_URL = "http://203.0.113.10:8080"

        const val BASE_TIME_URL = "http://203.0.113.10:3337"

        const val BASE_RRI_URL = "http://203.0.113.20:3337"

    }
}
