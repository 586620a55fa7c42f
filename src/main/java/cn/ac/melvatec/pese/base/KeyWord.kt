package cn.ac.melvatec.pese.base

object KeyWord {
    const val MAC = "mac"
    const val TOKEN = "token"
    const val PHONE = "phone"
    const val IS_LOGIN = "is_login"
    const val IS_LOCATION = "is_location"
    const val TIPS_BEAN = "tips_bean"
    const val WEB_TITLE = "web_title"
    const val WEB_IS_TITLE = "web_is_title"

    /**
     * 前端地址 Base_URL
     */
    const val WEB_BASE_URL = "http://203.0.113.10:8080/#/"
    /**
     * Starts equal to WEB_BASE_URL but, unlike it, can be reassigned.
     */
    var WEB_URL = WEB_BASE_URL

    /**
     * 主页
     */
    var WebHome = WEB_BASE_URL

    /**
     * Bare route segments need WEB_BASE_URL in front; WebToMac already has it.
     */
    var WebPsy = "adjust"

    /**
     * 情绪 记录
     */
    var WebToMac = "${WEB_BASE_URL}emotion-record"

    var WebReport = "report"

    var WebRecord = "adjust-record"

    /**
     * 课程 记录
     */
    var WebSubRecord = "course-record"

    var WebHealth = "health"

    /**
     * 用户 editor-user
     */
    var WebUser = "editor-user"

    var WebConsultant = "consult"

    /**
     * These are mutable vars, so any code can reassign them at runtime.
     */
    var RealTime = "real-time"
    var TAB_MSG = "tab_msg"


    enum class Type {
        CLASS,//班级
        TEACHER,//老师
        STUDENT//学生
    }


    /**
     * 可穿戴SDK数据记录时间keys
     */
    const val wearableDataTime = "wearableDataTime"
    const val hrDataTime = "hrDataTime"
    const val spo2DataTime = "spo2DataTime"
    const val rriDataTime = "rriDataTime"
    const val rriLocalDataTime = "rriLocalDataTime"
    const val bloodPreDataTime = "bloodPreDataTime"
    const val sportIntensityDataTime = "sportIntensityDataTime"
    const val sportDataTime = "sportDataTime"
    const val sleepDataTime = "sleepDataTime"
    const val sleepItemDataTime = "sleepItemDataTime"
}
