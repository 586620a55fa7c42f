/*
 * Callback interface that passes three values back through backData.
 */
package cn.ac.melvatec.pese.base

/**
 * 方法传递参数的类
 */

interface General3V<T, F, R> {
  fun backData(t: T, f: F, r: R)
}
