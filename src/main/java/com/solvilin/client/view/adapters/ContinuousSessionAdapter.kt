/*
 * Shows a list of ScheduleDetail entries in a RecyclerView, one row per entry, each with a session
 * date and a start-to-end time range. onCreateViewHolder inflates a
 * ContinuousSessionRowItemBinding and wraps it in ChildViewHolder. onBindViewHolder takes the
 * entry at the given position and hands it to that holder's bind, which writes both texts. The row
 * count is read from the list on each call, so it matches whatever list the adapter holds.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.ScheduleDetail
import com.solvilin.client.databinding.ContinuousSessionRowItemBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime

class ContinuousSessionAdapter(
  private var scheduleDetailList: ArrayList<ScheduleDetail>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    const val TAG = "ContinuousSessionAdapter"
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {

    val continuousSessionRowItemBinding =
      ContinuousSessionRowItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    return ChildViewHolder(continuousSessionRowItemBinding)
  }

  override fun getItemCount(): Int {
    return this.scheduleDetailList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    val itemName = this.scheduleDetailList[position]
    // The cast holds only because onCreateViewHolder returns a ChildViewHolder for every view
    // type; a holder of any other class would throw ClassCastException here.
    val continuousSessionRowItemHolder = holder as ChildViewHolder
    continuousSessionRowItemHolder.bind(itemName)

  }

  inner class ChildViewHolder(private val continuousSessionRowItemBinding: ContinuousSessionRowItemBinding) :
    RecyclerView.ViewHolder(continuousSessionRowItemBinding.root) {

    fun bind(itemName: ScheduleDetail) {
      //Session Date
      continuousSessionRowItemBinding.sessionDate.text = itemName.digitalSessionDate.convertDate(
        DateFormat.DateFormat2.value,
        DateFormat.DateFormat7.value)
      //Time Range
      continuousSessionRowItemBinding.timeRange.text = itemName.digitalStartTime.convertTime(
        DateFormat.TimeFormat1.value,
        DateFormat.TimeFormat2.value)+" - " + itemName.digitalEndTime.convertTime(
          DateFormat.TimeFormat1.value,
          DateFormat.TimeFormat2.value)
    }
  }
}
