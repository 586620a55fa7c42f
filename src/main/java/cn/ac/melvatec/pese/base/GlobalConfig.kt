/*
 * Mutable global flags: activity manager defaults on, log saving off.
 */
package cn.ac.melvatec.pese.base

object GlobalConfig {
    var gIsNeedActivityManager: Boolean = true

    var gIsSaveLog = false
}
