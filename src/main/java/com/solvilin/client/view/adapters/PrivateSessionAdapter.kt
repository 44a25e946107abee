/*
 * Keeps the choice as a single index, selectedPosition, where -1 means none, and derives every
 * row's check state and border from it on bind. A tap toggles the box. The handler then moves or
 * clears the index, rebinds the old and the new row, and tells the listener. Because the state
 * lives in the index rather than in the views, recycled rows always show the right state.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.R
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.PrivateSessionTypeListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener

/**
 * The private session types to choose from (one at a time): name, length and price. Choosing or
 * un-choosing one is reported to the listener.
 */
class PrivateSessionAdapter(
    private val mContext: Activity,
    private val listener: PrivateSessionTypeListener,
    private val sessionTypes: ArrayList<PrivateSessionTypeInfo>
) : RecyclerView.Adapter<PrivateSessionAdapter.ViewHolder>() {

    /**
     * -1 means no session type is chosen.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.private_choice_row, parent, false))

    override fun getItemCount(): Int = sessionTypes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = sessionTypes[position]
        holder.name.text = type.sessionName
        // Credits win over the casual rate, and the rate over free. Example: creditsRequired 2
        // with casualRate 15.0 shows the credit label and 2; 0 credits and a 0.0 rate show the
        // free label.
        val price = when {
            type.creditsRequired > 0 -> "${mContext.getString(R.string.labelPriceCredit)} ${type.creditsRequired}"
            type.casualRate > 0.0 -> type.casualRate.getPriceText()
            else -> mContext.getString(R.string.labelSessionPriceFree)
        }
        // Reads as the duration, a bullet, then the price text chosen above.
        holder.detail.text = "${type.duration} \u2022 $price"
        val selected = position == selectedPosition
        holder.checkBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        holder.checkBox.setChecked(selected)
        holder.layout.setRectangleOutlinedDrawable(3,
            if (selected) Color.parseColor(ColorHelper.secondaryColor) else mContext.getColorCompat(R.color.borderColor),
            mContext.getColorCompat(R.color.white), 12f)
        holder.layout.setOnSingleClickListener { holder.checkBox.performClick() }
        holder.checkBox.setOnSmoothCheckClickListener { _, isChecked ->
            val previous = selectedPosition
            // An untick always clears the choice. Example: choosing row 2 and tapping row 2 again
            // leaves -1.
            selectedPosition = if (isChecked) holder.bindingAdapterPosition else -1
            // The previously chosen row is rebound so its box and border clear; this is skipped
            // when nothing was chosen.
            if (previous >= 0) notifyItemChanged(previous)
            // The tapped row is rebound too, so its border matches its new state.
            notifyItemChanged(holder.bindingAdapterPosition)
            // The listener receives the type captured at bind time and whether it is now chosen.
            listener.onPrivateSessionTypeRecyclerClick(isChecked, type)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.findViewById(R.id.choiceRowLayout)
        val name: TextView = view.findViewById(R.id.choiceName)
        val detail: TextView = view.findViewById(R.id.choiceDetail)
        val checkBox: SmoothCheckBox = view.findViewById(R.id.choiceCheckBox)
    }
}
