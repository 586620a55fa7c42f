/*
 * Builder.build creates the dialog, fixes its size, background and cancel rules, and attaches
 * itself; the dialog then reads the activity and the confirm listener back from it. setListTips
 * stores the page list and opens the first page, and index tracks the page on screen so confirm
 * knows when the end is reached.
 */
package cn.ac.melvatec.pese.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity

import androidx.fragment.app.FragmentActivity

import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.bean.MenuBean
import cn.ac.melvatec.pese.databinding.DialogWebBinding
import cn.ac.melvatec.pese.utils.WebU

/**
 * 知情同意书对话框：逐页显示 setListTips 给出的页面，确认翻到下一页，最后一页确认后关闭并回调确认监听
 */
class WebDialog(context: Context) : BaseDialog<DialogWebBinding>(context) {

    /**
     * Only Builder.build sets this, so reading act on a dialog made any other way throws.
     */
    private lateinit var builder: Builder
    private var tips: List<MenuBean> = emptyList()
    private var index = 0

    override val act: Activity
        get() = builder.activity

    override fun createView(context: Context) {
        WebU.init(binding.webWv, binding.webProgress, binding.refWeb)
        binding.refBtn.setOnClickListener { binding.webWv.reload() }
        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.confirmTcd.setOnClickListener {
            // With three pages, confirm goes from 0 to 1 to 2; at 2 the check 3 < 3 fails, so the
            // dialog closes. With no pages, the first confirm closes it at once and still calls
            // the listener.
            if (index + 1 < tips.size) {
                showPage(index + 1)
            } else {
                dismiss()
                builder.confirmListener?.invoke()
            }
        }
    }

    /**
     * Needs the dialog shown first (the binding is made on the first show).
     */
    fun setListTips(list: ArrayList<MenuBean>) {
        tips = list
        if (list.isNotEmpty()) showPage(0)
    }

    private fun showPage(i: Int) {
        index = i
        binding.titleTv.text = "知情同意书 (${i + 1}/${tips.size})"
        binding.webWv.loadUrl(tips[i].url)
    }

    class Builder(val activity: FragmentActivity) {
        var confirmListener: (() -> Unit)? = null
            private set

        fun setOnConfirmListener(confirmListener: () -> Unit): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun build(): WebDialog {
            val dialog = WebDialog(activity)
            dialog.setCanceledBack(false)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(0.9f)
                .setHeightRatio(0.8f)
                .setBgIm(activity.getDrawable(R.drawable.dialog_bg))
                .setCanceledOnTouchOutsideT(false)
            dialog.builder = this
            return dialog
        }
    }
}
