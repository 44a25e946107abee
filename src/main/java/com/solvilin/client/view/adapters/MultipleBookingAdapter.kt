/*
 * Ticked dates are kept in selectedDates as sessionDate strings. Each row displays
 * digitalSessionDate, converted from DateFormat2 to DateFormat6, which is a different field. Every
 * tick change hands RecyclerViewClickListener a fresh copy of the list, so the receiver can keep
 * it without seeing later ticks.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.view.callbacks.RecyclerViewClickListener

/**
 * The dates of a class series. An open date the member hasn't booked can be ticked; others show
 * their booking or session status. Each change reports the ticked dates (yyyy-MM-dd).
 */
class MultipleBookingAdapter(
    private val mContext: Activity,
    private val listener: RecyclerViewClickListener,
    private val seriesList: ArrayList<SessionSeriesInfo>
) : RecyclerView.Adapter<MultipleBookingAdapter.ViewHolder>() {

    /**
     * Holds ticked dates in the order they were ticked. It survives row recycling, and rows
     * restore their tick from it.
     */
    private val selectedDates = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.multiple_booking_row, parent, false))

    override fun getItemCount(): Int = seriesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val series = seriesList[position]
        holder.date.text = series.digitalSessionDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat6.value)
        holder.date.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
        // A row is tickable only with an empty bookingStatus and an Open session. For example,
        // bookingStatus "" with an Open session can be ticked, while a Booked one cannot.
        val bookable = series.bookingStatus.isEmpty() && series.sessionStatus == SessionStatus.Open.value
        holder.date.isEnabled = bookable
        // The listener is cleared before isChecked is set. Otherwise a recycled row's old listener
        // would fire and add or remove the previous series' date.
        holder.date.setOnCheckedChangeListener(null)
        holder.date.isChecked = selectedDates.contains(series.sessionDate)
        // Checked in order: Booked shows the localized label, any other booking status shows as it
        // is, a tickable row shows nothing, and the rest show the session status.
        holder.status.text = when {
            series.bookingStatus == SessionBookStatus.Booked.value -> mContext.getString(R.string.bookStatusBooked)
            series.bookingStatus.isNotEmpty() -> series.bookingStatus
            bookable -> ""
            else -> series.sessionStatus
        }
        // An empty status is hidden so bookable rows take no space for it.
        holder.status.visibility = if (holder.status.text.isEmpty()) View.GONE else View.VISIBLE
        holder.date.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedDates.add(series.sessionDate) else selectedDates.remove(series.sessionDate)
            // Sends a copy, not selectedDates itself, so later ticks don't change what the
            // listener already holds.
            listener.onRecyclerClick(ArrayList(selectedDates))
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: CheckBox = view.findViewById(R.id.seriesDateCheckBox)
        val status: TextView = view.findViewById(R.id.seriesDateStatus)
    }
}
