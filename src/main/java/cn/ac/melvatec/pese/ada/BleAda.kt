/*
 * Shows the shared WatchManager.devicesList as a list of Bluetooth devices, reading name, address,
 * selection flag and connectState straight from each entry on every bind. A tap selects only the
 * tapped device across the whole list, redraws every row and then passes the entry to the
 * listener. updateSelect also rewrites connection states. The adapter keeps no copy of the list,
 * so changes made through WatchManager appear only after a notify call.
 */
package cn.ac.melvatec.pese.ada

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.ac.melvatec.pese.R
import cn.ac.melvatec.pese.bean.DevAdaData
import cn.ac.melvatec.pese.databinding.AdaMtBleBinding
import cn.ac.melvatec.pese.huawei.WatchManager

class BleAda(private val mContext: Activity, private val listener: (DevAdaData) -> Unit) :
    RecyclerView.Adapter<BleAda.mViewHolder>() {
    inner class mViewHolder(var mView: AdaMtBleBinding) : RecyclerView.ViewHolder(mView.root)
    override fun getItemCount(): Int {
        return WatchManager.devicesList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): mViewHolder {
        return mViewHolder(AdaMtBleBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        val temp: DevAdaData = WatchManager.devicesList[position]

        holder.mView.bleNameTv.text = temp.devBle.name
        holder.mView.bleMacTv.text = temp.devBle.address
        if (temp.isSelect)
            holder.mView.bleItemCl.setBackgroundResource(R.mipmap.bg_btn_s)
        else
            holder.mView.bleItemCl.setBackgroundResource(R.mipmap.bg_btn)

        // Each known connectState code gets its own status label: -3 unbound, 1 binding, 0 bound,
        // -1 bind failed, -2 disconnected.
        when (temp.connectState) {
            -3 -> {
                holder.mView.bleStateTv.text = "未绑定"
            }
            1 -> {
                holder.mView.bleStateTv.text = "绑定中"
            }
            0 -> {
                holder.mView.bleStateTv.text = "已绑定"
            }
            -1 -> {
                holder.mView.bleStateTv.text = "绑定失败"
            }
            -2 -> {
                holder.mView.bleStateTv.text = "断开绑定"
            }
        }
        // The click handler captures the entry bound at this moment, and selection is updated
        // before the callback, so the listener sees isSelect already true for it.
        holder.itemView.setOnClickListener {

            val mac = temp.devBle.address

            updateSelectT(mac, temp.connectState)

            listener(temp)
        }
    }

    /**
     * Sets isSelect true only where the address equals mac and notifies every row so the old and
     * new highlights both redraw; with three devices and the second tapped, the flags become
     * false, true, false.
     */
    private fun updateSelectT(mac: String, state: Int) {
        for ((i, map) in WatchManager.devicesList.withIndex()) {
            map.isSelect = map.devBle.address == mac

            notifyItemChanged(i)
        }
    }

    /**
     * Matching entries take the given state, and every entry with a different address is reset to
     * -3.
     */
    fun updateSelect(mac: String, state: Int) {
        for ((i, map) in WatchManager.devicesList.withIndex()) {

            map.isSelect = map.devBle.address == mac

            if (map.devBle.address == mac) {
                Log.i("TAG", "updateSelect: $mac ${map.devBle.address}")
                map.connectState = state
            } else {
                map.connectState = -3
            }
            notifyItemChanged(i)
        }
    }

    fun setArray() {
        notifyDataSetChanged()
        for (i in WatchManager.devicesList.indices) {
            notifyItemChanged(i)
        }
    }

    fun setSelectFalse() {
        for ((i, map) in WatchManager.devicesList.withIndex()) {
            if (map.isSelect) {
                map.isSelect = false
                notifyItemChanged(i)
            }
        }
    }
}
