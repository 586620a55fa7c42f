package cn.ac.melvatec.pese.bean

/**
 * *********************************
 * @purpose 我的界面;其他界面(可做扩展)
 **********************************
 */
data class MenuBean(
    var title: String,
    val image: Int,
    val id: Int,
    var url: String,
    var subtitle: String? = null
)
