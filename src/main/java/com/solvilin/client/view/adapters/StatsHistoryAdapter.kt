/*
 * Shows a monthly history of session counts, with one row per LastTwelvemonths entry holding a
 * label, a count and a progress bar. The row whose label matches the current month's abbreviation
 * is colored with the secondary theme color; all other rows are grey. Each bind recomputes the
 * current month, so the highlight follows the device clock at bind time.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.LastTwelvemonths
import com.solvilin.client.databinding.StatsHistoryRowBinding
import com.solvilin.client.extensions.ColorHelper
import java.text.SimpleDateFormat
import java.util.Calendar

class StatsHistoryAdapter(val mContext: Activity, var historyList: ArrayList<LastTwelvemonths>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "StatsHistoryAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = StatsHistoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildViewHolder).bind(historyList[position])
    }

    override fun getItemCount(): Int = historyList.size

    inner class ChildViewHolder(private val statsHistoryRowBinding: StatsHistoryRowBinding) : RecyclerView.ViewHolder(statsHistoryRowBinding.root){

        fun bind(itemName: LastTwelvemonths){

            //set histroy title and count
            statsHistoryRowBinding.monthTitle.text = itemName.monthLabel
            statsHistoryRowBinding.monthValueCount.text = itemName.totalSessions.toString()

            //set the progress
            statsHistoryRowBinding.monthValueProgress.progress = itemName.totalSessions

            // Uses the default locale, e.g. "Mar" in English, so the highlight works only when
            // monthLabel uses the same locale and three-letter form.
            val monthText = SimpleDateFormat("MMM").format(Calendar.getInstance().time)

            // Both branches set all three colors because recycled rows would otherwise keep the
            // highlight from the current month's row.
            if (itemName.monthLabel.trim() == monthText.trim()){
                statsHistoryRowBinding.monthValueProgress.progressDrawable.setTint(Color.parseColor(ColorHelper.secondaryColor))
                statsHistoryRowBinding.monthTitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                statsHistoryRowBinding.monthValueCount.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            } else {
                statsHistoryRowBinding.monthValueProgress.progressDrawable.setTint(ContextCompat.getColor(mContext, R.color.disabledColor))
                statsHistoryRowBinding.monthTitle.setTextColor(ContextCompat.getColor(mContext, R.color.grey64))
                statsHistoryRowBinding.monthValueCount.setTextColor(ContextCompat.getColor(mContext, R.color.grey64))
            }
        }
    }
}
