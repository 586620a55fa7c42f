package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.bean.BloodPreData
import cn.ac.melvatec.pese.utils.DataU
import com.huawei.hiresearch.sensorprosdk.datatype.bloodpressure.BloodPressureInfo
import kotlin.jvm.internal.Ref

class BloodPressureBackDataSuccess(
    private val bloodPressure: List<BloodPressureInfo>,
    private val bloodPreDataArr: ArrayList<BloodPreData>,
    private val sizeIndex: Ref.IntRef,
    private val total: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        sizeIndex.element++
        if (sizeIndex.element == total) {
            // Once every segment has succeeded, saves the time of the reading at bloodPreDataArr's
            // last index. This throws if bloodPressure is shorter than bloodPreDataArr.
            DataU.bloodPreDataTimeSet(bloodPressure[bloodPreDataArr.size - 1].timeStamp.toInt())
            WatchService.upSuccessIndex++
        }
    }
}
