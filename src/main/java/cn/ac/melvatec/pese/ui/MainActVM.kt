/*
 * Uploads lists of health readings and checks for an app update, reporting each outcome through a
 * single-shot event. Each upload method wraps its list together with DataU.phone and DataU.mac in
 * a PostDataBean, turns it into JSON with Gson, and passes that through HttpU.getJsonData to a
 * repository call inside launchGo. The second lambda posts null and the third posts "1". Each
 * method returns its event at once, so the caller can observe it before the request finishes.
 */
package cn.ac.melvatec.pese.ui

import android.util.Log
import cn.ac.melvatec.pese.base.BVM
import cn.ac.melvatec.pese.bean.BloodPreData
import cn.ac.melvatec.pese.bean.HrData
import cn.ac.melvatec.pese.bean.PostDataBean
import cn.ac.melvatec.pese.bean.RriData
import cn.ac.melvatec.pese.bean.SleepData
import cn.ac.melvatec.pese.bean.SleepItemData
import cn.ac.melvatec.pese.bean.Spo2TData
import cn.ac.melvatec.pese.bean.SportData
import cn.ac.melvatec.pese.bean.SportIntensityData
import cn.ac.melvatec.pese.bean.UpdateData
import cn.ac.melvatec.pese.bean.WearableData
import cn.ac.melvatec.pese.net.even.SingleLiveEvent
import cn.ac.melvatec.pese.net.http.HttpU
import cn.ac.melvatec.pese.utils.DataU
import com.google.gson.Gson

class MainActVM :BVM() {
    /**
     * Each upload type has its own event, and every call returns that same instance. An observer
     * kept on one event therefore also receives the results of later calls for that type. The only
     * values these events carry are null and "1".
     */
    private val rriData = SingleLiveEvent<String>()
    private val sleepData = SingleLiveEvent<String>()
    private val hrData = SingleLiveEvent<String>()
    private val bloodPreData = SingleLiveEvent<String>()
    private val sleepItemData = SingleLiveEvent<String>()
    private val sportData = SingleLiveEvent<String>()
    private val spo2TData = SingleLiveEvent<String>()
    private val sportIntensityData = SingleLiveEvent<String>()
    private val wearableData = SingleLiveEvent<String>()

    private val updateData = SingleLiveEvent<UpdateData>()
    /**
     * Only a non-null repository result is posted. No failure lambda is passed here, so a check
     * that yields null posts nothing, and observers of this event never receive null.
     */
    fun updateApp(): SingleLiveEvent<UpdateData>  {
        launchOnlyResult(
            { repository.updateApp() }, {
                if (it != null) {
                    updateData.postValue(it)
                }
            })
        return updateData
    }

    fun rriDataUp(data: List<RriData>): SingleLiveEvent<String> {
        // RRI data is not sent; the request block does nothing
        launchGo({
        }, {
            // This is the only upload whose second lambda logs its argument's code and errMsg
            // before posting null. The other uploads post null silently.
            Log.i("TAG", "rriDataUp: fail${it.code}${it.errMsg}")
            rriData.postValue(null)
        }, {
            rriData.postValue("1")
        })
        return rriData
    }

    fun sleepDataUp(data: List<SleepData>): SingleLiveEvent<String> {
        launchGo({
                // A new Gson instance is created on every call. The phone and mac are read from
                // DataU at send time, not when the method was called.
                val json = Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
                repository.sleepPost(HttpU.getJsonData(json))
        }, {
            // Null is how this event marks the failure path, so observers must check for null
            // rather than treat any delivered value as "1".
            sleepData.postValue(null)
        }, {
            sleepData.postValue("1")
        })
        return sleepData
    }

    fun hrDataUp(data: List<HrData>): SingleLiveEvent<String> {
        launchGo({
            val json = Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            repository.heartPost(HttpU.getJsonData(json))

        }, {
            hrData.postValue(null)
        }, {
            hrData.postValue("1")
        })
        return hrData
    }

    fun bloodPreDataDataUp(data: List<BloodPreData>): SingleLiveEvent<String> {
        launchGo({
            val json= Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            repository.bloodPrePost(HttpU.getJsonData(json))
        }, {
            bloodPreData.postValue(null)
        }, {
            bloodPreData.postValue("1")
        })
        return bloodPreData
    }

    fun sleepItemDataUp(data: List<SleepItemData>): SingleLiveEvent<String> {
        launchGo({
            val json= Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            repository.sleepItemPost(HttpU.getJsonData(json))
        }, {
            sleepItemData.postValue(null)
        }, {
            sleepItemData.postValue("1")
        })
        return sleepItemData
    }

    fun sportDataUp(data: List<SportData>): SingleLiveEvent<String> {
        launchGo({
            val json= Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            repository.sportPost(HttpU.getJsonData(json))
        }, {
            sportData.postValue(null)
        }, {
            sportData.postValue("1")
        })
        return sportData
    }

    fun sportIntensityDataUp(data: List<SportIntensityData>): SingleLiveEvent<String> {
        launchGo({
            val json= Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            repository.sportIntensityPost(HttpU.getJsonData(json))
        }, {
            sportIntensityData.postValue(null)
        }, {
            sportIntensityData.postValue("1")
        })
        return sportIntensityData
    }
    fun wearableDataUp(data: List<WearableData>): SingleLiveEvent<String> {
        launchGo({
            val json= Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            repository.wearablePost(HttpU.getJsonData(json))
        }, {
            wearableData.postValue(null)
        }, {
            wearableData.postValue("1")
        })
        return wearableData
    }
    fun spo2TDataUp(data: List<Spo2TData>): SingleLiveEvent<String> {
        launchGo({
            val json= Gson().toJson(PostDataBean(DataU.phone, DataU.mac, data))
            // The envelope is built the same way as in the other uploads; only the repository call
            // differs. Any change to the envelope's shape must therefore be repeated in every
            // upload method.
            repository.spo2Post(HttpU.getJsonData(json))
        }, {
            spo2TData.postValue(null)
        }, {
            spo2TData.postValue("1")
        })
        return spo2TData
    }
}
