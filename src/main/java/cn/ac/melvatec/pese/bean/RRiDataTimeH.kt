package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 传递时间戳的数据格式
 **********************************
 */
data class RRiDataTimeH(var rri_max_time: String?, var oxygen_max_time: String?)
