/*
 * Renders each PeriodItem as a pill-shaped TextView: filled in the secondary colour at
 * selectedPosition and outlined otherwise. A tap moves the selection and redraws every row. It
 * then asks the host for a fixed range ending today, or opens the calendar sheet, and finally
 * calls onPeriodClick. The host Activity must implement CalenderItemSelectListener, because the
 * click handler casts mContext to it.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PeriodItem
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPreviousDate
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.widgets.openCalenderBottomSheet
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The period strip of the history screens: the last 90 days, 30 days, week, or a range chosen on
 * the calendar sheet (the fourth item). The host activity is the CalenderItemSelectListener that
 * loads the chosen range; [onPeriodClick] hears each tap.
 */
class PeriodAdapter(
    private val mContext: Activity,
    private val periods: ArrayList<PeriodItem>,
    private val onPeriodClick: (PeriodItem) -> Unit
) : RecyclerView.Adapter<PeriodAdapter.ViewHolder>() {

    /**
     * Index of the filled pill. It starts at 0, the 90-day preset, until a tap changes it.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.period_row, parent, false) as TextView)

    override fun getItemCount(): Int = periods.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val period = holder.periodText
        period.text = periods[position].title
        if (position == selectedPosition) {
            val secondary = Color.parseColor(ColorHelper.secondaryColor)
            period.setRectangleOutlinedDrawable(3, secondary, secondary, 75f)
            period.setTextColorRes(R.color.white)
        } else {
            period.setRectangleOutlinedDrawable(3, mContext.getColorCompat(R.color.borderColor), mContext.getColorCompat(R.color.bgColor1), 75f)
            period.setTextColorRes(R.color.grey80)
        }
        period.setOnSingleClickListener {
            // The cast runs on each tap; a host that doesn't implement the listener throws
            // ClassCastException on the first tap.
            val listener = mContext as CalenderItemSelectListener
            // Read when the tap happens rather than taken from the bind-time position, because
            // rows can have moved since they were bound.
            val current = holder.bindingAdapterPosition
            selectedPosition = current
            // A full redraw is needed so the previously filled pill also goes back to its outlined
            // style.
            notifyDataSetChanged()
            when (current) {
                0, 1, 2 -> {
                    listener.dateRange("")
                    // Example: tapping position 1 reads DAYS[1] = 30, so the range runs from
                    // getPreviousDate(30) to currentDate().
                    listener.viewModelApiCall(getPreviousDate(DAYS[current]), currentDate())
                }
                else -> openCalenderBottomSheet(mContext, listener, selectSingleDate = false, selectFutureDate = false)
            }
            // Runs for every position, including the calendar one, where it fires before the user
            // has picked any dates.
            onPeriodClick(periods[current])
        }
    }

    class ViewHolder(val periodText: TextView) : RecyclerView.ViewHolder(periodText)

    companion object {
        /**
         * Day counts for the preset pills, indexed by position 0 to 2.
         */
        private val DAYS = longArrayOf(90, 30, 7)
    }
}
