package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 日历H5界面，发送到C层的格式
 **********************************
 */
data class CalendarJsBean(
    val type: String?,
    val phone: String?,
    val course_id: Int?,
    val course_name: String?,
    var remind_list: ArrayList<String>?
)
