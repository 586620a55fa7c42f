/*
 * Network response contract: code, message, payload and success check.
 */
package cn.ac.melvatec.pese.base

/**
 * 接口网络返回的数据必须为这种格式
 */
interface InResponse<T> {
    fun code(): Int
    fun msg(): String
    fun data(): T
    fun isSuccess(): Boolean
}
