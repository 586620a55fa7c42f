/*
 * Callback interface that passes two values back through backData.
 */
package cn.ac.melvatec.pese.base

/**
 * 方法传递参数的类
 */

interface General2V<T, F> {
  fun backData(t: T, f: F)
}
