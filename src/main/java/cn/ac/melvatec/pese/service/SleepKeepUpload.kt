package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.utils.LogU
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class SleepKeepUpload(
    private val path: String,
    private val watchService: WatchService,
) {
    /**
     * Suspends until the upload returns. The path is not checked; OkHttp reads the file only while
     * sending, so a missing file fails then.
     */
    suspend operator fun invoke(): BResponse<String> {
        val file = File(path) // Get the file from the provided path
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file) // Create RequestBody with form data type
        val body =
            MultipartBody.Part.createFormData("sleep_keep_zip", file.name, requestFile) // Create a multipart body
        LogU.i(body) // Log the body
        return watchService.retrofitT.uploadSleepFile(body) // Upload the sleep file using the Retrofit instance
    }
}
