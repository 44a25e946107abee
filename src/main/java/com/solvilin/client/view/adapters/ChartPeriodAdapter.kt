/*
 * Shows each period string as a selectable row and keeps one period highlighted. The selection
 * lives in the adapter as the chosen name plus the views of the row last highlighted. Binding
 * compares each row's name with that name to choose the selected or plain style. A click restyles
 * the remembered row plainly, records the clicked row's views and name, reports the bound position
 * to the listener, then highlights the clicked row.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.databinding.LayoutEvoltperiodRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.ChartListener

import java.util.ArrayList

class ChartPeriodAdapter(
    val activity: Activity,
    private val periodArrayList: ArrayList<String>,
    val chartListener: ChartListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object{
        const val TAG = "ChartPeriodAdapter"
    }

   /**
    * These point at the views of the highlighted row so a click can restyle that row directly,
    * without asking the RecyclerView to rebind it.
    */
   private var lastSelectedPeriodLayout: LinearLayout? = null
    private var lastSelectedPeriodTextView: TextView? = null
    /**
     * Matched by string equality in bind. If the list has no "All" entry, no row is highlighted
     * until the first click.
     */
    private var selectedPeriodName: String = "All"

    inner class ChildViewHolder(private val itemControllerChild: LayoutEvoltperiodRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {
        /**
         * The position is captured here and used later by the click listener, so a click reports
         * the position from the last bind.
         */
        fun bind(periodName: String, position: Int) {
            val avertaSemiBoldFont: Typeface = getAvertaSemiBoldFont(activity)
            itemControllerChild.periodTextView.text = periodName

            // "All" is shown as the selected period by default
            if (periodName == selectedPeriodName) {
                // These views are recorded again on every bind of the matching row, so they always
                // follow the most recent view bound for the selected name.
                lastSelectedPeriodLayout = itemControllerChild.periodLayout
                lastSelectedPeriodTextView = itemControllerChild.periodTextView
                itemControllerChild.periodLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(activity, R.color.borderColor),
                    Color.parseColor(ColorHelper.secondaryColor),
                    12f
                )
                itemControllerChild.periodTextView.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.white
                    )
                )
                itemControllerChild.periodTextView.typeface = avertaSemiBoldFont
            } else {
                // Background, text colour and typeface are reset so a recycled view does not keep
                // the selected look.
                itemControllerChild.periodLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(activity, R.color.borderColor),
                    getColorCompat(activity, R.color.bgColor1),
                    12f
                )
                itemControllerChild.periodTextView.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.grey80
                    )
                )
                itemControllerChild.periodTextView.typeface = avertaSemiBoldFont
            }
            itemControllerChild.periodLayout.setOnClickListener {
                // The null check covers a first click when no row matched the selected name. The
                // identity check skips the reset when the selected row is tapped again. For
                // example, with "All" at position 0 selected, tapping position 2 turns row 0
                // plain, highlights row 2 and sends 2 to the listener.
                if (lastSelectedPeriodLayout != null && (lastSelectedPeriodLayout != itemControllerChild.periodLayout)) {
                    lastSelectedPeriodLayout?.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(activity, R.color.borderColor),
                        getColorCompat(activity, R.color.bgColor1),
                        12f
                    )
                    lastSelectedPeriodTextView?.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.grey80
                        )
                    )
                    lastSelectedPeriodTextView?.typeface = avertaSemiBoldFont
                }
                lastSelectedPeriodLayout = itemControllerChild.periodLayout
                lastSelectedPeriodTextView = itemControllerChild.periodTextView
                selectedPeriodName = periodName
                // The listener gets the row index, not the period name.
                chartListener.onChartSelectPeriod(position)
                itemControllerChild.periodLayout.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(activity, R.color.borderColor),
                    Color.parseColor(ColorHelper.secondaryColor),
                    12f
                )
                itemControllerChild.periodTextView.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.white
                    )
                )
                itemControllerChild.periodTextView.typeface = avertaSemiBoldFont
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated with attachToParent false because the RecyclerView adds the row
        // view itself.
        return ChildViewHolder(
            LayoutEvoltperiodRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The index is always below periodArrayList.size, because getItemCount reports that size.
        val chartPeriod: String = periodArrayList[position]
        (holder as ChildViewHolder).bind(chartPeriod, position)
    }

    override fun getItemCount(): Int {
        return periodArrayList.size
    }
}
