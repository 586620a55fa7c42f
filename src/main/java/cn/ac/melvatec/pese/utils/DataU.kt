/*
 * Provides app-wide settings as properties and functions on a singleton, each value read and
 * written through a PStoreU delegate built on the spot with a fixed key and a default. A getter
 * and setter for the same value must use the same key and default so that they address one stored
 * entry. Structured data such as login info and tips is stored as a Gson JSON string and parsed
 * back on read, with an empty string meaning absent. Seven per-type data times default to
 * WatchManager start times, and cleanUser and bindExit reset groups of these values together.
 */
package cn.ac.melvatec.pese.utils

import android.util.Log
import cn.ac.melvatec.pese.base.KeyWord
import cn.ac.melvatec.pese.bean.LoginBean
import cn.ac.melvatec.pese.bean.MenuBean
import cn.ac.melvatec.pese.huawei.WatchManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

object DataU {

    /**
     * This is evaluated once, when the object is first accessed. Later tabInfo(bean) calls store
     * new JSON but do not reassign this field.
     */
    var tabInfoData :LoginBean? = tabInfo()

    /**
     * Each access creates a new delegate on key "mac", so this object caches nothing. The setter
     * writes through the delegate, and the next get reads the value back.
     */
    var mac: String
        get() {
            val mac: String by PStoreU("mac", "")
            return mac
        }
        set(macT) {
            var mac: String by PStoreU("mac", "")
            mac = macT
        }

    var isRealTime: Boolean
        get() {
            val realTime: Boolean by PStoreU(KeyWord.realTime, false)
            return realTime
        }
        set(realTimeT) {
            var realTime: Boolean by PStoreU(KeyWord.realTime, false)
            realTime = realTimeT
        }

    var localServiceTime: Int
        get() {
            val realTime: Int by PStoreU("rriLocalDataTime", WatchManager.startTime)
            return realTime
        }
        set(time) {
            var realTime: Int by PStoreU("rriLocalDataTime", WatchManager.startTime)
            realTime = time
        }

    /**
     * Given a bean, this serializes it to JSON and stores it before reading, so the result is the
     * just-stored bean parsed back. Given null, it only reads. An empty stored string yields null
     * instead of a parse.
     */
    fun tabInfo(loginBean: LoginBean? = null):LoginBean? {
        var tabInfo: String by PStoreU(KeyWord.TAB_MSG, "")
        if (loginBean != null) {
            tabInfo=Gson().toJson(loginBean)
        }
        Log.i("TAG", "tabInfo: $tabInfo")
        return  if(tabInfo.isNotEmpty()) Gson().fromJson(tabInfo, LoginBean::class.java) else null
    }


    var phone: String
        get() {
            val phone: String by PStoreU("phone", "")
            return phone
        }
        set(phoneT) {
            var phone: String by PStoreU("phone", "")
            phone = phoneT
        }

    val locationTrue: Boolean
        get() {
            val location: Boolean by PStoreU("is_location", false)
            return location
        }

    fun setLocationTrue(){
        var location: Boolean by PStoreU("is_location", false)
        location = true
    }

    /**
     * Acts as both getter and setter. Null leaves "is_login" untouched and returns the stored
     * flag, while true or false stores that value and returns it.
     */
    fun isLogin(loginT: Boolean? = null):Boolean{
        var login: Boolean by PStoreU("is_login", false)
        if (loginT != null) {
            login = loginT
        }
        return login
    }

    fun tipsBean(tips: String? = null): ArrayList<MenuBean>? {
        var tipsT: String by PStoreU("tips_bean", "")
        if (tips != null) {
            tipsT = tips
        }
        // The anonymous TypeToken subclass keeps the ArrayList<MenuBean> element type at runtime,
        // so Gson builds MenuBean items.
        return if (tipsT.isNotEmpty()) Gson().fromJson(tipsT,object:TypeToken<ArrayList<MenuBean>>(){}.type) else null
    }


    fun rriDataTime(): Int {
        val time: Int by PStoreU("rriDataTime", WatchManager.startTime)
        return time
    }

    fun sleepDataTime(): Int {
        val time: Int by PStoreU("sleepDataTime", WatchManager.startTime)
        return time
    }

    fun hrDataTime(): Int {
        val time: Int by PStoreU("hrDataTime", WatchManager.startTime)
        return time
    }

    fun bloodPreDataTime(): Int {
        val time: Int by PStoreU("bloodPreDataTime", WatchManager.startTime)
        return time
    }

    fun spo2DataTime(): Int {
        // Unlike the other data times, this one defaults to WatchManager.startSp20Time when
        // nothing is stored.
        val time: Int by PStoreU("spo2DataTime", WatchManager.startSp20Time)
        return time
    }

    fun sportDataTime(): Int {
        val time: Int by PStoreU("sportDataTime", WatchManager.startTime)
        return time
    }

    fun wearableDataTime(): Int {
        val time: Int by PStoreU("wearableDataTime", WatchManager.startTime)
        return time
    }

    fun rriDataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("rriDataTime", WatchManager.startTime)
        time = timeDate
    }

    fun sleepDataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("sleepDataTime", WatchManager.startTime)
        time = timeDate
    }

    fun hrDataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("hrDataTime", WatchManager.startTime)
        time = timeDate
    }

    fun bloodPreDataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("bloodPreDataTime", WatchManager.startTime)
        time = timeDate
    }

    fun spo2DataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("spo2DataTime", WatchManager.startSp20Time)
        time = timeDate
    }

    fun sportDataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("sportDataTime", WatchManager.startTime)
        time = timeDate
    }


    fun wearableDataTimeSet(timeDate: Int) {
        var time: Int by PStoreU("wearableDataTime", WatchManager.startTime)
        time = timeDate
    }

    /**
     * Writes WatchManager.startTime into all seven per-type times, spo2 included.
     */
    fun cleanTime() {
        hrDataTimeSet(WatchManager.startTime)
        rriDataTimeSet(WatchManager.startTime)
        sleepDataTimeSet(WatchManager.startTime)
        bloodPreDataTimeSet(WatchManager.startTime)
        spo2DataTimeSet(WatchManager.startTime)
        sportDataTimeSet(WatchManager.startTime)
        wearableDataTimeSet(WatchManager.startTime)
    }

    const val ERROR = -1
    const val GET_SUCCESS = 1
    const val NO_DATA = -3
    const val START_DATA = -2
    const val START = 0
    const val SUCCESS = 2

    /**
     * Clears device and account state: mac and phone become empty, the login flag becomes false,
     * and then every data time is reset.
     */
    fun cleanUser() {
        mac = ""
        phone = ""
        isLogin(false)
        cleanTime()
    }

    /**
     * Clears only mac and phone. The login flag and data times keep their stored values.
     */
    fun bindExit() {
        mac = ""
        phone = ""
    }
}
