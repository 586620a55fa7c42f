/*
 * Login view model that sends a phone number to request a code, then sends the phone and code to
 * log in. Each method builds a JSON object from its arguments, turns its string into request data
 * with HttpU.getJsonData, calls the repository inside a BVM launch helper, and posts the outcome
 * to its own SingleLiveEvent. Each method returns that event at once, before the request finishes,
 * and every call returns the same instance.
 */
package cn.ac.melvatec.pese.ui.login

import android.util.Log
import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.bean.LoginBean
import cn.ac.melvatec.pese.net.even.SingleLiveEvent
import cn.ac.melvatec.pese.net.http.ApiService
import cn.ac.melvatec.pese.net.http.HttpU
import cn.ac.melvatec.pese.net.http.ResponseThrowable
import org.json.JSONObject

class LoginActVM : BVM() {
    private val getCode = SingleLiveEvent<String>()
    private val login = SingleLiveEvent<LoginBean>()

    fun getCode(phone: String): SingleLiveEvent<String> {
        // An answered request posts the server's message, a failure posts null; either starts the
        // countdown.
        launchGo({
            val jObj = JSONObject()
            try {
                jObj.put("phone", phone)
            } catch (e: Exception) {

            }
            val jsonData = HttpU.getJsonData(jObj.toString())
            getCode.value = repository.getCode(jsonData).msg
        }, errBlock = {
            getCode.value = null
        })
        return getCode
    }


    fun login(phone: String, code: String): SingleLiveEvent<LoginBean> {
        launchOnlyResult({
            val jObj = JSONObject()
            try {
                jObj.put("phone", phone)
                jObj.put("code", code)
            } catch (e: Exception) {

            }
            val jsonData = HttpU.getJsonData(jObj.toString())
            repository.loginCode(jsonData)
        }, {
            login.value = it
        }, { it: ResponseThrowable ->
            Log.i("TAG", "launchOnlyResult: ${it.errMsg}")
            // A failure posts null so observers can tell it from a LoginBean, and errMsg reaches
            // only the log.
            login.value = null
        })
        return login
    }
}
