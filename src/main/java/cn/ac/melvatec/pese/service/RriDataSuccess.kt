/*
 * Success callback for an RRI upload: moves the stored RRI time past the last uploaded record,
 * refreshes the page, records the upload time in seconds and reports status 2.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.LogU
import com.huawei.hiresearch.sensorprosdk.datatype.rri.RriDataArray

internal class RriDataSuccess(
    private val rriData: List<RriDataArray>,
    private val service: WatchService,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Takes the last record's timestamp plus one, so 5000 gives 5001, and saves it as the new
        // RRI time.
        val i = rriData[rriData.size - 1]!!.timeStamp.toInt() + 1
        LogU.i("TAG", "backDataRri: success $i")
        DataU.rriDataTimeSet(i)
        service.mCallBack?.get()?.refPage(-1)
        WatchManager.serviceUploadTimeT2 = (System.currentTimeMillis() / 1000).toInt()
        service.mCallBack?.get()?.upload(2, 0)
    }
}
