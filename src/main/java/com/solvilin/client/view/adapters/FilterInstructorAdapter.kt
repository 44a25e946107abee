/*
 * Keeps two records of selection in step. The filterSelected flag on each InstructorListInfo
 * decides how the row is drawn, and the selectedFilters map is what the listener receives after
 * every tap. One click changes both, so they agree as long as the caller starts them consistent.
 * Because the map is a LinkedHashMap, the listener sees instructors in the order they were picked.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.databinding.FilterItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.FiltersListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The instructors of the filters screen; a tap adds or removes the instructor (its ID as the key,
 * its name as the value) in selectedFilters, which is shared with the screen and edited in place.
 */
class FilterInstructorAdapter(
    private val mContext: Activity,
    private val instructorList: ArrayList<InstructorListInfo>,
    private val selectedFilters: LinkedHashMap<String, String>,
    private val filtersListener: FiltersListener
) : RecyclerView.Adapter<FilterInstructorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = instructorList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val instructor = instructorList[position]
        val row = holder.row
        row.textView.text = instructor.instructorName
        // Selected rows are filled and outlined in secondaryColor with white text. Unselected rows
        // use the border and background colours with grey text.
        if (instructor.filterSelected) {
            val secondary = Color.parseColor(ColorHelper.secondaryColor)
            row.textView.setRectangleOutlinedDrawable(3, secondary, secondary, 12f)
            row.textView.setTextColorRes(R.color.white)
        } else {
            row.textView.setRectangleOutlinedDrawable(3, mContext.getColorCompat(R.color.borderColor),
                mContext.getColorCompat(R.color.bgColor1), 12f)
            row.textView.setTextColorRes(R.color.grey80)
        }
        row.textView.setOnSingleClickListener {
            // Flips the flag first and then updates the map to match the new value. For example, a
            // tap on an unselected row sets it to true and puts instructorID mapped to
            // instructorName.
            instructor.filterSelected = !instructor.filterSelected
            if (instructor.filterSelected) selectedFilters[instructor.instructorID] = instructor.instructorName
            else selectedFilters.remove(instructor.instructorID)
            // Uses bindingAdapterPosition rather than the position captured at bind, because the
            // row may have moved since. The rebind draws the new style.
            notifyItemChanged(holder.bindingAdapterPosition)
            // Passes the very map the adapter keeps editing, not a copy, so the listener's
            // reference follows later taps.
            filtersListener.onSelectedFiltersFields(selectedFilters)
        }
    }

    class ViewHolder(val row: FilterItemBinding) : RecyclerView.ViewHolder(row.root)
}
