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
     * Starts equal to WEB_BASE_URL, or to the system property "pese.web.url" when set, and can be
     * reassigned.
     */
    var WEB_URL: String = System.getProperty("pese.web.url", WEB_BASE_URL)

    /**
     * 主页
     */
    var WebHome = WEB_URL

    /**
     * Bare route segments need WEB_URL in front; WebToMac already has it.
     */
    var WebPsy = "adjust"

    /**
     * 情绪 记录
     */
    var WebToMac = "${WEB_URL}emotion-record"

    var webReport = "report"

    var webRecord = "adjust-record"

    /**
     * 课程 记录
     */
    var webSubRecord = "course-record"

    var webHealth = "health"

    /**
     * 用户 editor-user
     */
    var webUser = "editor-user"

    var webConsultant = "consult"

    /**
     * These are mutable vars, so any code can reassign them at runtime.
     */
    var realTime = "real-time"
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
