/*
 * Posts the heart rate entries from index t up to, but not including, index f as JSON, along with
 * the stored phone and mac, through retrofitT's heartPost call.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.bean.HrData
import cn.ac.melvatec.pese.bean.PostDataBean
import cn.ac.melvatec.pese.net.http.HttpU
import cn.ac.melvatec.pese.utils.DataU
import com.google.gson.Gson

class HrBackDataRequest(
    private val watchService: WatchService,
    private val hrDataArr: ArrayList<HrData>,
    private val t: Int,
    private val f: Int
) {
    /**
     * subList throws if t is greater than f or if f is greater than the list size.
     */
    suspend operator fun invoke() = watchService.retrofitT.heartPost(
        HttpU.getJsonData(
            Gson().toJson(
                PostDataBean(
                    DataU.phone,
                    DataU.mac,
                    hrDataArr.subList(t, f)
                )
            )
        )
    )
}
