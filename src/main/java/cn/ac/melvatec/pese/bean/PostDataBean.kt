package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 通用数据上传格式(泛型)
 **********************************
 */
data class PostDataBean<T>(
    val phone: String,
    val mac: String,
    val data: T,
    var data_from: String = "tengx_pro"
)
