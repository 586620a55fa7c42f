/*
 * Shows a centered list of found devices where the user can rescan, confirm a selection and see
 * bind progress on the confirm button. Builder takes the activity and listeners, sets up the
 * dialog and attaches itself, and createView then wires a BleAda list and the button handlers.
 * Scan and selection state live in WatchManager. Callers push results back through setScanData and
 * updateBtnState, which switch to the UI thread before touching views.
 */
package cn.ac.melvatec.pese.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.ada.BleAda
import cn.ac.melvatec.pese.bean.DevAdaData
import cn.ac.melvatec.pese.databinding.DialogBleDevBinding
import cn.ac.melvatec.pese.huawei.WatchManager

class BleDevDialog(context: Context) : BaseDialog<DialogBleDevBinding>(context) {

    /**
     * Assigned only in Builder.build; because it is lateinit, any member that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var builder: Builder
    var mHandler: Handler? = null

    /**
     * Created on first access, so it also needs builder to be set; the adapter's callback makes
     * the confirm button visible.
     */
    private val bleAda by lazy {
        BleAda(builder.activity, {
            binding.confirmBtn.visibility = View.VISIBLE
        })
    }

    override fun createView(context: Context) {
        // Bound to the activity's main looper, so scans posted from the refresh listener run on
        // the UI thread.
        mHandler = Handler(builder.activity.mainLooper)
        binding.devRv.layoutManager = LinearLayoutManager(context)
        binding.devRv.adapter = bleAda
        binding.devRv.setHasFixedSize(true)
        initUI(binding)
    }

    private fun initUI(binding: DialogBleDevBinding) {
        binding.refBtn.setOnClickListener {
            WatchManager.scanning()
        }
        binding.confirmBtn.setOnClickListener {
            // The selection comes from WatchManager, not from the adapter; when nothing is chosen
            // a toast is shown and no listener fires.
            val dev = WatchManager.getDevSelect()
            if (dev == null) {
                Toast.makeText(builder.activity, "请选择手环", Toast.LENGTH_LONG).show()
            } else {
                builder.connectListener?.invoke(true, dev)
            }
        }
        binding.refSl.setOnRefreshListener {
            mHandler?.post { WatchManager.scanning() }
            // Cleared straight away, so the pull-to-refresh spinner stops while scanPrgBar stays
            // the scan indicator.
            binding.refSl.isRefreshing = false
        }
        binding.topTitleTv.text = "手环绑定"
    }

    fun setUpdateDev() {
        bleAda.setArray()
    }

    /**
     * Safe to call from any thread: the adapter reloads its rows through setArray and the progress
     * bar is hidden.
     */
    fun setScanData(list: List<DevAdaData>) {
        builder.activity.runOnUiThread {
            bleAda.setArray()
            binding.scanPrgBar.hide()
        }
    }

    /**
     * Touches the view directly, so unlike disLoading it must be called on the UI thread.
     */
    fun loading() {
        binding.scanPrgBar.show()
    }

    fun disLoading() {
        builder.activity.runOnUiThread {
            binding.scanPrgBar.hide()
        }
    }

    override fun show() {
        try {
            super.show()
            bleAda.setArray()
        } catch (e: Exception) {
        }
    }

    /**
     * 0 hides the dialog and the button, 1 shows the in-progress label, -1 resets the label and
     * hides the progress bar, and -3 shows the unbound label. Any other value only makes the
     * button visible and leaves its text unchanged.
     */
    fun updateBtnState(state: Int, mac: String = "") {
        builder.activity.runOnUiThread {
            bleAda.updateSelect(mac, state)
            setUpdateDev()
            val vis = binding.confirmBtn
            if (state == 0) {
                hide()
                vis.visibility = View.GONE
            } else {
                vis.visibility = View.VISIBLE
            }
            when (state) {
                0 -> {
                    this.binding.confirmBtn.setText("绑定")
                }
                1 -> {
                    this.binding.confirmBtn.setText("绑定中")
                }
                -1 -> {
                    this.binding.confirmBtn.setText("绑定")
                    disLoading()
                }
                -3 -> {
                    this.binding.confirmBtn.setText("未绑定")
                }
            }
        }
    }

    class Builder(val activity: FragmentActivity) {

        var connectListener: ((loading : Boolean, bean : DevAdaData) -> Unit)? = null
            private set
        var confirmListener: ((bean : DevAdaData) -> Unit)? = null
            private set
        var leftOrRight = true
        /**
         * Each setter returns the builder for chaining; the properties have private setters, so
         * these methods are the only way to set them.
         */
        fun setOnConnectListener(connectListener: (loading : Boolean, bean : DevAdaData) -> Unit) : Builder{
            this.connectListener = connectListener
            return this
        }

        fun setOnConfirmListener(confirmListener: (bean : DevAdaData) -> Unit) : Builder{
            this.confirmListener = confirmListener
            return this
        }
        /**
         * Applies fixed settings (no back-key or outside-touch cancel, centered, 90% wide and 60%
         * high) and attaches this builder only afterwards.
         */
        fun build(): BleDevDialog {
            val baseDialog = BleDevDialog(activity)
            baseDialog
                .setCanceledBack(false)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(0.9f)
                .setHeightRatio(0.6f)
                .setDimEnabled(true)
                .setBgIm(activity.getDrawable(R.drawable.dialog_bg))
                .setAnimations(android.R.style.Animation_InputMethod)
                .setRadius(18)
                .setCanceledOnTouchOutside(false)
            baseDialog.builder = this
            return baseDialog
        }
    }

    companion object {
        private const val TAG = "LogoutDialog"
    }

    override val act: Activity get() {
        return builder.activity
    }

}
