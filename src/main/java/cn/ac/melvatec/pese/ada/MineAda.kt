/*
 * Renders MenuBean items with a title, an icon and a secondary text line, passing the tapped item
 * to the listener. Row 0 is special: its secondary text shows the stored device address from
 * DataU.mac, or an unbound label when that is empty. Other rows show their subtitle, or nothing.
 * notifyDataArr swaps in a new list and rebinds all rows.
 */
package cn.ac.melvatec.pese.ada

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.ac.melvatec.pese.bean.MenuBean
import cn.ac.melvatec.pese.databinding.AdaMineBinding
import cn.ac.melvatec.pese.huawei.WatchManager
import cn.ac.melvatec.pese.utils.DataU

class MineAda(
    private var array: List<MenuBean>, private val mContext: Context,
    private val listener: (MenuBean) -> Unit
) : RecyclerView.Adapter<MineAda.mViewHolder>() {
    inner class mViewHolder(var mView: AdaMineBinding) : RecyclerView.ViewHolder(mView.root)

    override fun getItemCount(): Int {
        return array.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): mViewHolder {
        return mViewHolder(AdaMineBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        val temp = array[position]
        // Position 0 never reads temp.subtitle, so whatever subtitle the first item carries is not
        // shown.
        if (position == 0) {
            WatchManager.connectState
            if (DataU.mac.isEmpty()) {
                holder.mView.macStateTv.text = "未绑定"
            } else {
                holder.mView.macStateTv.text =  DataU.mac
            }
        } else {
            // A null subtitle is replaced with an empty string so that a recycled view does not
            // keep another row's text.
            if (temp.subtitle == null) {
                holder.mView.macStateTv.text = ""
            } else {
                holder.mView.macStateTv.text = temp.subtitle
            }
        }

        holder.mView.titleTv.text = temp.title
        holder.mView.imageIv.setImageDrawable(mContext.resources.getDrawable(temp.image))
        holder.itemView.setOnClickListener {
            listener(temp)
        }
    }

    fun notifyData() {
        notifyDataSetChanged()
        notifyItemChanged(0)
    }

    fun notifyDataArr(array: List<MenuBean>) {
        this.array = array
        notifyDataSetChanged()
        notifyItemChanged(0)
    }
}
