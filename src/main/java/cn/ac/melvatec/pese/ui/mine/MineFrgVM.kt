/*
 * Loads the user's profile, class, report and service data, and requests account cancellation.
 * Each method builds a JSON body holding a phone number, passes its string through
 * HttpU.getJsonData and calls the matching repository method inside launchOnlyResult. Its success
 * or failure callback then sets the method's own SingleLiveEvent, which the method returns for the
 * caller to observe. A failure is logged and sets the event to null, while a null success payload
 * leaves the event unset. Repeated calls to one method return the same event.
 */
package cn.ac.melvatec.pese.ui.mine

import android.util.Log

import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.bean.MineClassData
import cn.ac.melvatec.pese.bean.MineReportData
import cn.ac.melvatec.pese.bean.MineServiceData
import cn.ac.melvatec.pese.bean.UserInfo
import cn.ac.melvatec.pese.net.even.SingleLiveEvent
import cn.ac.melvatec.pese.net.http.HttpU
import cn.ac.melvatec.pese.utils.DataU

import org.json.JSONObject

class MineFrgVM : BVM(){


    /**
     * Each request type has its own event. Its getter returns the same instance on every call, so
     * all callers share one stream of values.
     */
    private val userData = SingleLiveEvent<UserInfo>()
    private val classData = SingleLiveEvent<MineClassData>()
    private val serviceData = SingleLiveEvent<MineServiceData>()
    private val reportData = SingleLiveEvent<MineReportData>()
    private val cancellationData = SingleLiveEvent<String>()


    /**
     * Unlike the other requests, the phone comes from the argument rather than DataU.phone.
     */
    fun getUserData(phone: String) : SingleLiveEvent<UserInfo>{

        launchOnlyResult({
            val jObj = JSONObject()
            // An exception from put is ignored, so the request is still sent, just without that
            // field.
            try {
                jObj.put("phone", phone)
            } catch (e: Exception)     {}
            val s = jObj.toString()
            val jsonData = HttpU.getJsonData(s)
            repository.getUserData(jsonData)
        }, { data ->
            if (data != null) {
                userData.value = data.userinfo
            }
        }, {
            Log.i("TAG", "rriDataUp: fail${it.code}${it.errMsg}")
            userData.value = null
        })

        // Observers get whatever value the callbacks above set.
        return userData
    }

    fun getClassData() : SingleLiveEvent<MineClassData>{
        launchOnlyResult({
            val jObj = JSONObject()
            try {
                jObj.put("phone", DataU.phone)
            } catch (e: Exception)     {}
            val s = jObj.toString()
            val jsonData = HttpU.getJsonData(s)
            repository.getClassData(jsonData)
        }, { data ->
            if (data != null) {
                classData.value = data
            }
        }, {
            Log.i("TAG", "rriDataUp: fail${it.code}${it.errMsg}")
            classData.value = null
        })

        return classData
    }

    fun getReportData() : SingleLiveEvent<MineReportData>{
        launchOnlyResult({
            val jObj = JSONObject()
            try {
                jObj.put("phone", DataU.phone)
                // The report request is the only one that also sends DataU.mac.
                jObj.put("mac", DataU.mac)
            } catch (e: Exception)     {}
            val s = jObj.toString()
            val jsonData = HttpU.getJsonData(s)
            repository.getReportData(jsonData)
        }, { data ->
            if (data != null) {
                reportData.value = data
            }
        }, {
            Log.i("TAG", "rriDataUp: fail${it.code}${it.errMsg}")
            reportData.value = null
        })

        return reportData
    }

    fun getServiceData() : SingleLiveEvent<MineServiceData>{
        launchOnlyResult({
            val jObj = JSONObject()
            try {
                jObj.put("phone", DataU.phone)
            } catch (e: Exception)     {}
            val s = jObj.toString()
            val jsonData = HttpU.getJsonData(s)
            repository.getServiceData(jsonData)
        }, { data ->
            if (data != null) {
                serviceData.value = data
            }
        }, {
            Log.i("TAG", "rriDataUp: fail${it.code}${it.errMsg}")
            serviceData.value = null
        })

        return serviceData
    }


    /**
     * On success observers get the server's string reply; on failure they get null.
     */
    fun cancellationAcc() : SingleLiveEvent<String>{
        launchOnlyResult({
            val jObj = JSONObject()
            try {
                jObj.put("phone", DataU.phone)
            } catch (e: Exception)     {}
            val s = jObj.toString()
            val jsonData = HttpU.getJsonData(s)
            repository.cancellationAcc(jsonData)
        }, { data ->
            if (data != null) {
                cancellationData.value = data
            }
        }, {
            Log.i("TAG", "rriDataUp: fail${it.code}${it.errMsg}")
            // Observers can read a null value here as a failed cancellation.
            cancellationData.value = null
        })

        return cancellationData
    }

}
