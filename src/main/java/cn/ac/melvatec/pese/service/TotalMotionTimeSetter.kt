/*
 * Ignores its String argument and passes the current time, milliseconds divided down to whole
 * seconds as Int, to DataU.sportDataTimeSet.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.utils.DataU
import java.util.Date

internal object TotalMotionTimeSetter : (String) -> Unit {
    override fun invoke(it: String) {
        DataU.sportDataTimeSet((Date().time / 1000).toInt()) // 将当前时间（毫秒）转换为秒，然后转换为整数
    }
}
