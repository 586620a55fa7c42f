/*
 * Logs a fixed message when a blood pressure upload fails; the error itself is ignored.
 */
package cn.ac.melvatec.pese.service

import cn.ac.melvatec.pese.net.http.ResponseThrowable
import cn.ac.melvatec.pese.utils.LogU

object BloodPressureBackDataFailure : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
        LogU.i("TAG", "bloodPressureData: fail")
    }
}
