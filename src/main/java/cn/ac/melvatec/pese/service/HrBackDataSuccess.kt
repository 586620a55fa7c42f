/*
 * Counts successful heart rate segment uploads in a shared counter. When the count reaches total,
 * it bumps the service-wide success count. Once the count passes mIndex, it saves the last hrData
 * stamp as the stored time.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.utils.DataU
import cn.ac.melvatec.pese.utils.LogU
import com.huawei.hiresearch.sensorprosdk.datatype.hr.HrData
import kotlin.jvm.internal.Ref

class HrBackDataSuccess(
    private val sizeIndex: Ref.IntRef,
    private val total: Int,
    private val mIndex: Int,
    private val hrData: List<HrData>
) : (String) -> Unit {
    override fun invoke(it: String) {
        sizeIndex.element++
        if (sizeIndex.element == total) {
            WatchService.upSuccessIndex++
        }
        // Once all mIndex + 1 segments have succeeded, the stored time becomes the last hrData stamp.
        if (sizeIndex.element > mIndex) {
            // An empty hrData makes the index -1 and throws, so the save is skipped.
            try {
                val timeEnd: Int = hrData[hrData.size - 1].dataStamp.toInt()
                LogU.i("TAG", "hrData: time end $timeEnd")
                DataU.hrDataTimeSet(timeEnd)
            } catch (e: Exception) {

            }
        }
    }
}
