package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.utils.LogU
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class SleepPhaseUpload(
    private val path: String,
    private val watchService: WatchService,
) {
    /**
     * Suspends for the request. File(path) is not checked for existence; its bytes are read only
     * while OkHttp writes the body.
     */
    suspend operator fun invoke(): BResponse<String> {
        val file = File(path) // Get the file from the provided path
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file) // Create RequestBody with form data type
        val body =
            MultipartBody.Part.createFormData("sleep_phase_zip", file.name, requestFile) // Create a multipart body
        LogU.i(body) // Log the body
        return watchService.retrofitT.uploadSleepItemFile(body) // Upload the sleep phase file using the Retrofit instance
    }
}
