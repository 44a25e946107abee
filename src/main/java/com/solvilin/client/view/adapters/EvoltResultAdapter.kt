/*
 * Shows EvoltDataInfo results in a RecyclerView, one row per result, with its creation date on a
 * styled button and six body measurements as text. onCreateViewHolder inflates an
 * EvoltResultItemBinding into a ChildViewHolder that keeps references to the row's views.
 * onBindViewHolder fills those views from the item at the given position. The item list is set at
 * construction, and the row count is its size.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.EvoltDataInfo
import com.solvilin.client.databinding.EvoltResultItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.setRectangleOutlinedDrawable

class EvoltResultAdapter(private val items: ArrayList<EvoltDataInfo>, val mContext : Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "EvoltResultAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val evoltResultItemBinding = EvoltResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(evoltResultItemBinding)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.items[position]
        // The cast holds only because onCreateViewHolder returns a ChildViewHolder for every view
        // type; any other holder would throw ClassCastException.
        val evoltResultItemHolder = holder as ChildViewHolder
        val date = item.utcCreated.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat22.value)
        evoltResultItemHolder.btnDate.text = date
        // The outline is reapplied on every bind, with the secondary colour passed for both colour
        // arguments. Color.parseColor throws IllegalArgumentException if that string is not a
        // colour it can parse.
        setRectangleOutlinedDrawable(evoltResultItemHolder.btnDate,1,Color.parseColor(ColorHelper.secondaryColor), Color.parseColor(ColorHelper.secondaryColor),10f)

        // Each amount is written with toString, so no rounding, unit or other formatting is added
        // here.
        evoltResultItemHolder.tvWeightAmount.text = item.weightResult.toString()
        evoltResultItemHolder.tvLeanBodyAmount.text = item.leanBodyMassResult.toString()
        evoltResultItemHolder.tvBodyFatAmount.text = item.bodyFatResult.toString()
        evoltResultItemHolder.tvSkeletalMuscleAmount.text = item.skeletalMuscleMassResult.toString()
        evoltResultItemHolder.tvBodyFatPercentAmount.text = item.bodyFatPercentage.toString()
        evoltResultItemHolder.tvVisceralFatAmount.text = item.visceralFatLevel.toString()
    }

    /**
     * Views are looked up once, when the holder is created, so recycled rows reuse them. The title
     * views are not written by onBindViewHolder and keep the text the layout gives them.
     */
    inner class ChildViewHolder(evoltResultItemBinding: EvoltResultItemBinding) :
        RecyclerView.ViewHolder(evoltResultItemBinding.root) {
        var btnDate = evoltResultItemBinding.btnDate

        val tvWeightAmount = evoltResultItemBinding.tvWeightAmount
        val tvWeightTitle = evoltResultItemBinding.tvWeightTitle

        val tvLeanBodyAmount = evoltResultItemBinding.tvLeanBodyAmount
        val tvLeanBodyTitle = evoltResultItemBinding.tvLeanBodyTitle

        val tvBodyFatAmount = evoltResultItemBinding.tvBodyFatAmount
        val tvBodyFatTitle = evoltResultItemBinding.tvBodyFatTitle

        val tvSkeletalMuscleAmount = evoltResultItemBinding.tvSkeletalMuscleAmount
        val tvSkeletalMuscleTitle = evoltResultItemBinding.tvSkeletalMuscleTitle

        val tvBodyFatPercentAmount = evoltResultItemBinding.tvBodyFatPercentAmount
        val tvBodyFatPercentTitle = evoltResultItemBinding.tvBodyFatPercentTitle

        val tvVisceralFatAmount = evoltResultItemBinding.tvVisceralFatAmount
        val tvVisceralFatTitle = evoltResultItemBinding.tvVisceralFatTitle

    }
}
