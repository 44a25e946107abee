/*
 * Picks one of two row bindings for the whole list by the appType integer resource, read once when
 * the adapter is built. A bind finds the text view in whichever holder type it gets and colours
 * the log-out row by comparing its text with the btnLogOut string. Taps are reported by the item's
 * text.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.BlockViewProfileRowBinding
import com.solvilin.client.databinding.ViewProfileRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.ViewProfileListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The view-profile menu: one row per item text (Block builds use their own row), a tap reported
 * to [listener] by the item's text; log out is shown in the secondary colour.
 */
class ViewProfileAdapter(
    private val mContext: Activity,
    private val viewProfileList: ArrayList<String>,
    private val listener: ViewProfileListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with AppType.Block's ordinal, so the resource value has to follow the enum's
     * declaration order.
     */
    private val isBlock = mContext.resources.getInteger(R.integer.appType) == AppType.Block.ordinal

    override fun getItemCount(): Int = viewProfileList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (isBlock) {
            BlockRowHolder(BlockViewProfileRowBinding.inflate(inflater, parent, false))
        } else {
            RowHolder(ViewProfileRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = viewProfileList[position]
        // Every holder is one of the two types built above, so the fallback cast matches the
        // holder isBlock chose.
        val textView = if (holder is RowHolder) holder.binding.itemTextView else (holder as BlockRowHolder).binding.itemTextView
        textView.text = itemName
        // The row is recognised by its shown text, so the list must contain exactly the same
        // string resource.
        if (itemName == mContext.resources.getString(R.string.btnLogOut)) {
            textView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        }
        // The standard row's image is always hidden in this menu.
        if (holder is RowHolder) holder.binding.image.visibility = View.GONE
        // The host receives the text, so it tells items apart by the same strings the list holds.
        holder.itemView.setOnSingleClickListener { listener.onClickItem(itemName) }
    }

    class RowHolder(val binding: ViewProfileRowBinding) : RecyclerView.ViewHolder(binding.root)
    class BlockRowHolder(val binding: BlockViewProfileRowBinding) : RecyclerView.ViewHolder(binding.root)
}
