/*
 * Callback interface that passes four values back through backData.
 */
package cn.ac.melvatec.pese.base

/**
 * 方法传递参数的类
 */

interface General4V<T, F, R, A> {
  fun backData(t: T, f: F, r: R, a: A)
}
