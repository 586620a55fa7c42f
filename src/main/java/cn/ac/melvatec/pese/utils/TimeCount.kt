/*
 * Saves the view's text at construction so onFinish can restore it; each tick rounds the time left
 * up, so 4001 ms shows 5s and 1 ms shows 1s.
 */
package cn.ac.melvatec.pese.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
class TimeCount(millisInFuture: Long, countDownInterval: Long, private val view: TextView) :
    CountDownTimer(millisInFuture, countDownInterval) {

    private val text = view.text

    override fun onTick(millisUntilFinished: Long) {
        view.isClickable = false
        view.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        view.text = text
        view.isClickable = true
    }
}
