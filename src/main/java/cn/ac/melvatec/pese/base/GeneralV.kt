/*
 * Callback interface that passes one value back through backData.
 */
package cn.ac.melvatec.pese.base

/**
 * 方法传递参数的类
 */

interface GeneralV<T> {
    fun backData(t: T)
}
