/*
 * Wraps the file at path as one multipart part named wear_zip and sends it with
 * watchService.retrofitT.uploadWearFile, returning that call's BResponse.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.utils.LogU
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class WearableStateUpload(
    private val path: String,
    private val watchService: WatchService,
) {
    suspend operator fun invoke(): BResponse<String> {
        val file = File(path)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The server receives file.name, the last path segment, as this part's filename.
        val body = MultipartBody.Part.createFormData("wear_zip", file.name, requestFile)
        LogU.i(body)
        return watchService.retrofitT.uploadWearFile(body)
    }
}
