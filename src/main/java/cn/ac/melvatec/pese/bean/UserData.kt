package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 用户数据
 **********************************
 */
data class UserData(
    var userinfo: UserInfo
)
