package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 更新数据
 **********************************
 */
data class UpdateData(
    var url: String,
    var app_version: String
)
