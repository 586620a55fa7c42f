/*
 * Ignores its String argument and passes the current epoch time, in whole seconds truncated to
 * Int, to DataU.spo2DataTimeSet.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.utils.DataU

internal object Spo2TimeSetter : (String) -> Unit {
    override fun invoke(it: String) {
        DataU.spo2DataTimeSet((System.currentTimeMillis() / 1000).toInt()) // 将当前时间（秒）转换为整数并存入DataU
    }
}
