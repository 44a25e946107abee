/*
 * Shows session class-time filter options as selectable tiles and keeps a shared filter map in
 * step with the user's taps. Each row is bound from a SessionClassTimeInfo, and bind styles the
 * tile as selected when its labelFilterStr is a key in selectedFilters and as unselected
 * otherwise. A tap goes through setIsSelectedClassTimeHashMapAndView, which flips both the tile's
 * style and the map entry, and then hands the same map to filtersListener. The map is changed in
 * place, so the object passed in sees every toggle.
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

import com.solvilin.client.R
import com.solvilin.client.data.response.SessionClassTimeInfo
import com.solvilin.client.databinding.ClassTimeGridviewRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.FiltersListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * selectedFilters maps a time label (labelFilterStr) to its labelFilterValue; the adapter adds and
 * removes entries in it directly, so it must be a mutable map shared with whoever reads the
 * filters.
 */
class SessionClassTimeAdapter(
    private val mContext: Activity,
    private var classTimeList: ArrayList<SessionClassTimeInfo>,
    private var selectedFilters: LinkedHashMap<String, String>, private val filtersListener: FiltersListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val classTimeGridviewRowBinding =
            ClassTimeGridviewRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(classTimeGridviewRowBinding)

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemName = classTimeList[position]
        (viewHolder as ChildViewHolder).bind(itemName)
    }

    override fun getItemCount(): Int {
        return classTimeList.size
    }

    inner class ChildViewHolder(private val itemControllerChild: ClassTimeGridviewRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {

        fun bind(itemName: SessionClassTimeInfo) {
            // Every branch sets both the outline and the text colours, because RecyclerView reuses
            // holders and a tile left selected from an earlier position would otherwise keep its
            // colours.
            if (selectedFilters.size > 0) {
                // The loop ends with the selected style only when some key equals the label;
                // otherwise the last pass leaves the unselected style. Example: with keys
                // {"Morning","Evening"}, an "Evening" row is first drawn grey on the "Morning"
                // pass, then redrawn selected on the next pass, and the loop breaks.
                for (key in selectedFilters.keys) {
                    if (key == itemName.labelFilterStr) {
                        itemControllerChild.classTimeLayout.setRectangleOutlinedDrawable(
                            3,
                            Color.parseColor(ColorHelper.secondaryColor),
                            Color.parseColor(ColorHelper.secondaryColor), 12f
                        )
                        itemControllerChild.classTimeTextView.setTextColorRes(R.color.white)
                        itemControllerChild.classTimeValTextView.setTextColorRes(R.color.white)
                        break
                    } else {
                        itemControllerChild.classTimeLayout.setRectangleOutlinedDrawable(
                            3, mContext.getColorCompat(R.color.borderColor),
                            mContext.getColorCompat(R.color.bgColor1), 12f
                        )
                        itemControllerChild.classTimeTextView.setTextColorRes(R.color.grey80)
                        itemControllerChild.classTimeValTextView.setTextColorRes(R.color.grey64)
                    }
                }
            } else {
                itemControllerChild.classTimeLayout.setRectangleOutlinedDrawable(
                    3, mContext.getColorCompat(R.color.borderColor),
                    mContext.getColorCompat(R.color.bgColor1), 12f
                )
                itemControllerChild.classTimeTextView.setTextColorRes(R.color.grey80)
                itemControllerChild.classTimeValTextView.setTextColorRes(R.color.grey64)
            }

            itemControllerChild.classTimeTextView.text = itemName.labelFilterStr
            itemControllerChild.classTimeValTextView.text = itemName.labelFilterTime

            // Whether the time text shows comes from a boolean resource, so it is the same for
            // every item; GONE also removes the space the text would take in the tile.
            if (mContext.resources.getBoolean(R.bool.isSessionFilterTimesDisplay)) {
                itemControllerChild.classTimeValTextView.visibility = View.VISIBLE
            } else {
                itemControllerChild.classTimeValTextView.visibility = View.GONE
            }

            // The listener is set again on each bind so that it captures this row's item and not
            // one from an earlier position.
            itemControllerChild.classTimeLayout.setOnSingleClickListener {
                setIsSelectedClassTimeHashMapAndView(
                    itemName,
                    itemControllerChild.classTimeLayout,
                    itemControllerChild.classTimeTextView,
                    itemControllerChild.classTimeValTextView
                )
                // Called after the map has changed, so the listener receives the state with this
                // toggle already applied.
                filtersListener.onSelectedFiltersFields(selectedFilters)
            }
        }
    }

    // Toggles the class time in the selected filters and restyles the row accordingly
    private fun setIsSelectedClassTimeHashMapAndView(
        sessionClassTimeInfo: SessionClassTimeInfo, classTimeLayout: LinearLayout,
        classTimeTextView: TextView, classTimeValTextView: TextView
    ) {
        // The presence of the label as a key is the only selection state; a second tap on the same
        // tile removes the entry and restores the grey style, so taps alternate between the two.
        if (selectedFilters.containsKey(sessionClassTimeInfo.labelFilterStr)) {
            classTimeLayout.setRectangleOutlinedDrawable(
                3, mContext.getColorCompat(R.color.borderColor),
                mContext.getColorCompat(R.color.bgColor1), 12F
            )
            classTimeTextView.setTextColorRes(R.color.grey80)
            classTimeValTextView.setTextColorRes(R.color.grey64)
            selectedFilters.remove(sessionClassTimeInfo.labelFilterStr)
        } else {
            classTimeLayout.setRectangleOutlinedDrawable(
                3,
                Color.parseColor(ColorHelper.secondaryColor),
                Color.parseColor(ColorHelper.secondaryColor),
                12F
            )
            classTimeTextView.setTextColorRes(R.color.white)
            classTimeValTextView.setTextColorRes(R.color.white)
            // The entry is stored under the display label, so two items with the same
            // labelFilterStr would share one entry and toggle together.
            selectedFilters[sessionClassTimeInfo.labelFilterStr] =
                sessionClassTimeInfo.labelFilterValue
        }
    }

    companion object {
        const val TAG = "SessionClassTimeAdapter"
    }
}
