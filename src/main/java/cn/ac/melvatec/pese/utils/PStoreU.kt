/*
 * Each read and write opens the same private preferences file through MyApp's instance, so a
 * delegated property works only once MyApp exists. The stored type is chosen at run time: from the
 * default on a read, from the new value on a write.
 */
package cn.ac.melvatec.pese.utils

import android.content.Context

import cn.ac.melvatec.pese.base.MyApp

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 委托：`var x: T by PStoreU(key, default)`，T 为 String、Int、Long、Boolean 或 Float
 */
class PStoreU<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private val prefs
        get() = MyApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // A null default, or one of another type, falls to else and throws. For example,
        // PStoreU("count", 0) reads getInt("count", 0).
        when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("PStoreU: unsupported type for $key")
        } as T
    }

    /**
     * Writing a value of another type under the same key replaces the old entry; a later read
     * whose default has the old type then throws ClassCastException.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // apply() updates the in-memory copy at once, so the next read sees the value.
        with(prefs.edit()) {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("PStoreU: unsupported type for $key")
            }
        }.apply()
    }

    companion object {
        private const val FILE_NAME = "pese_store"
    }
}
