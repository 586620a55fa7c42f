/*
 * Posts the readings from index t up to, but not including, index f as JSON, along with the stored
 * phone and mac, through the retrofitT client's bloodPrePost call.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.bean.BloodPreData
import cn.ac.melvatec.pese.bean.PostDataBean
import cn.ac.melvatec.pese.net.http.HttpU
import cn.ac.melvatec.pese.utils.DataU
import com.google.gson.Gson

class BloodPressureBackDataRequest(
    private val watchService: WatchService,
    private val bloodPreDataArr: ArrayList<BloodPreData>,
    private val t: Int,
    private val f: Int
) {
    /**
     * subList throws if t is greater than f or if f is greater than the list size.
     */
    suspend operator fun invoke() = watchService.retrofitT.bloodPrePost(
        HttpU.getJsonData(
            Gson().toJson(
                PostDataBean(
                    DataU.phone,
                    DataU.mac,
                    bloodPreDataArr.subList(t, f)
                )
            )
        )
    )
}
