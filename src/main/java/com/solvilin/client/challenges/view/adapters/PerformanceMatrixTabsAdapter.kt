/*
 * Shows one tab per triple, titled by the triple's first element, and keeps at most one tab
 * selected through checkedPosition. checkedPosition starts at 0, so the first tab is selected
 * before any click. A click styles the tapped row at once, asks the adapter to rebind the
 * previously selected row so it returns to the grey style, stores the new position and notifies
 * PerformanceMatrixTabListener. Every bind also reports to the listener, true for the selected row
 * and false for the others, so the listener hears from rows whenever they are bound, not only on
 * clicks.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.PerformanceMatrixTabsRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.PerformanceMatrixTabListener

class PerformanceMatrixTabsAdapter (private val mContext: FragmentActivity,private val performanceMatrixTabListener: PerformanceMatrixTabListener, private var assessmentsArrayList: ArrayList<Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object{
        const val TAG = "PerformanceMetrixTabsAdapter"
    }
    /**
     * Adapter position of the selected tab, which bind treats as no selection when it is -1. It is
     * shared by every holder, since ChildViewHolder is an inner class reading this field.
     */
    var checkedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PerformanceMatrixTabsRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return assessmentsArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tripleInfo: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>> = assessmentsArrayList[position]
        (holder as ChildViewHolder).bind(tripleInfo, position)
    }

    inner class ChildViewHolder(private val performanceMatrixTabsRowBinding: PerformanceMatrixTabsRowBinding)
        : RecyclerView.ViewHolder(performanceMatrixTabsRowBinding.root) {
        fun bind(itemName: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>, position: Int) {
            performanceMatrixTabsRowBinding.btnTabsTitle.setText(itemName.first)
            //on tab layout click
            performanceMatrixTabsRowBinding.tabsBtnLayout.setOnClickListener(View.OnClickListener {
                performanceMatrixTabsRowBinding.viewTabs.visibility = View.VISIBLE
                performanceMatrixTabsRowBinding.viewTabs.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                performanceMatrixTabsRowBinding.btnTabsTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(
                    ColorHelper.secondaryColor)))

                // Tapping the tab that is already selected only restyles it. Otherwise
                // notifyItemChanged schedules a rebind of the old row, and that rebind runs after
                // checkedPosition has changed, so the old row draws itself unselected. The tapped
                // row is not notified because it was restyled directly above.
                if (checkedPosition != bindingAdapterPosition) {
                    notifyItemChanged(checkedPosition)
                    // Updating pos
                    checkedPosition = bindingAdapterPosition
                    performanceMatrixTabListener.onPerformanceMatrixTabRecyclerClick(true,itemName)
                }
            })
            // Styling follows checkedPosition rather than any state kept in the view, so a
            // recycled holder always takes the look of the position it is now bound to.
            if (checkedPosition == -1) {
                performanceMatrixTabsRowBinding.viewTabs.visibility = View.GONE
                performanceMatrixTabsRowBinding.btnTabsTitle.setTextColorRes(R.color.grey64)
            } else {
                if (checkedPosition == bindingAdapterPosition) {
                    performanceMatrixTabsRowBinding.viewTabs.visibility = View.VISIBLE
                    performanceMatrixTabsRowBinding.viewTabs.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                    performanceMatrixTabsRowBinding.btnTabsTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor)))
                    // Because this runs on every bind, scrolling or a notifyItemChanged rebind
                    // repeats true for the selected tab and false for the others.
                    performanceMatrixTabListener.onPerformanceMatrixTabRecyclerClick(true,itemName)
                } else {
                    performanceMatrixTabsRowBinding.viewTabs.visibility = View.GONE
                    performanceMatrixTabsRowBinding.btnTabsTitle.setTextColorRes(R.color.grey64)
                    performanceMatrixTabListener.onPerformanceMatrixTabRecyclerClick(false,itemName)
                }
            }
        }
    }
}
