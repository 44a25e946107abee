/*
 * Draws the period choices as outlined chips, with the chip at selectedPosition filled in the
 * secondary colour. A tap moves the selection, redraws the old and new chips, and reports the
 * index to GraphListener. The last index also opens a date-range calendar sheet, whose range goes
 * back through onChooseDate.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.databinding.LayoutEvoltperiodRowBinding
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.callbacks.GraphListener
import com.solvilin.client.view.widgets.openCalenderBottomSheet

/**
 * The graph screen's period strip (all, last 30/60/90 days, choose date). A tap selects the period;
 * the last one, "Choose date", asks for a date range in the calendar sheet first.
 */
class EvoltPeriodAdapter(
    private val activity: Activity,
    private val periodList: ArrayList<String>,
    private val graphListener: GraphListener
) : RecyclerView.Adapter<EvoltPeriodAdapter.ChildViewHolder>() {

    /**
     * Starts at 0, so the first period is selected before any tap.
     */
    private var selectedPosition = 0

    inner class ChildViewHolder(private val rowBinding: LayoutEvoltperiodRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {
        fun bind(periodName: String, position: Int) {
            rowBinding.periodTextView.text = periodName
            val selected = position == selectedPosition
            // Every chip gets a border of width 3 with corner radius 12. Only the fill colour and
            // the text colour change with selection.
            rowBinding.periodLayout.setRectangleOutlinedDrawable(
                3, activity.getColorCompat(R.color.borderColor),
                if (selected) Color.parseColor(ColorHelper.secondaryColor) else activity.getColorCompat(R.color.bgColor1), 12f
            )
            rowBinding.periodTextView.setTextColor(activity.getColorCompat(if (selected) R.color.white else R.color.grey80))
            rowBinding.periodLayout.setOnClickListener {
                val previous = selectedPosition
                selectedPosition = position
                // Only the two affected rows are redrawn. Tapping the selected chip again redraws
                // the same row twice and reports the period again.
                notifyItemChanged(previous)
                notifyItemChanged(position)
                // This is reported before the calendar opens, so the listener learns of the last
                // period's selection even if no range is ever chosen.
                graphListener.onSelectPeriod(position)
                // The last entry is treated as the custom range whatever its text. Example: with
                // five periods, only index 4 opens the calendar.
                if (position == periodList.size - 1) {
                    openCalenderBottomSheet(activity, object : CalenderItemSelectListener {
                        override fun dateRange(selectedDateRange: String) {}
                        // Only the start and end of a range are forwarded. The sheet is opened
                        // with single-date and future-date selection off.
                        override fun viewModelApiCall(startDate: String, endDate: String) =
                            graphListener.onChooseDate(startDate, endDate)
                        override fun singleDateSelection(startDate: String) {}
                    }, selectSingleDate = false, selectFutureDate = false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        LayoutEvoltperiodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(periodList[position], position)

    override fun getItemCount() = periodList.size
}
