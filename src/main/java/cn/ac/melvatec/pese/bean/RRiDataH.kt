package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 请求混数据
 **********************************
 */
data class RRiDataH(var time: String, var phone: String)
