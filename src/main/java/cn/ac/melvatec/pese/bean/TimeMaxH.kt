package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 传递数据格式
 **********************************
 */
data class TimeMaxH(val phone: String, val mac: String)
