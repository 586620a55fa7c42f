/*
 * Wraps the file at path as a single multipart part named sport_zip and sends it with
 * watchService.retrofitT.uploadSportFile, returning that call's BResponse.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.BResponse
import cn.ac.melvatec.pese.utils.LogU
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class SportIntensityUpload(
    private val path: String,
    private val watchService: WatchService,
) {
    suspend operator fun invoke(): BResponse<String> {
        val file = File(path) // 创建文件对象
        // The part's content type is fixed to multipart/form-data, not derived from the file's own
        // type.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file) // 设置请求体的数据类型
        val body = MultipartBody.Part.createFormData("sport_zip", file.name, requestFile) // 使用请求体创建multipart
        LogU.i(body) // 输出日志信息
        return watchService.retrofitT.uploadSportFile(body) // 发送请求
    }
}
