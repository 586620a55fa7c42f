/*
 * Contract for saving a nullable string and reading back a non-null one.
 */
package cn.ac.melvatec.pese.huawei

interface BleSaveCallback {
    fun saveMac(wrapper: String?)

    fun getMac(): String
}
