/*
 * Uploads the file at the given path as a multipart part named rri_zip under the file's own name,
 * and returns the server's wrapped response.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ApiService
import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.utils.LogU
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal suspend fun uploadRriZip(service: ApiService, path: String): BResponse<String> {
    val file = File(path)
    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
    val part = MultipartBody.Part.createFormData("rri_zip", file.name, requestFile)
    LogU.i(part)
    return service.uploadRriFile(part)
}
