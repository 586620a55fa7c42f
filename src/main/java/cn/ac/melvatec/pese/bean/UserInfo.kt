package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 用户信息
 **********************************
 */
data class UserInfo(
    var nickname: String?
)
