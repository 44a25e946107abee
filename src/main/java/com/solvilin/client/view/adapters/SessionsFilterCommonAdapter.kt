/*
 * Binds a list of FilterInfo items as checkable rows in a filter sheet; bottomSheetType picks one
 * of four modes (sessions, rooms, class time, instructors) by matching a SessionFilterViews
 * ordinal. Each mode reads the IDs already chosen from selectedFilters under its own
 * SessionFilterType key, and checks and highlights matching rows at bind time. It then installs a
 * checked-change listener that restyles the row, recolors the shared tvClear view and reports the
 * item ID to sessionListFiltersListener. Taps on the name or the row container only flip the check
 * box, so every user change goes through that listener. unselectAll drops the mode's key from the
 * shared map and rebinds all rows to the unchecked look.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.data.response.FilterInfo
import com.solvilin.client.databinding.SessionFilterCommonRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.SessionListFiltersListener
import com.solvilin.client.view.fragment.SessionFilterType
import com.solvilin.client.view.fragment.SessionFilterViews
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.util.ArrayList
import java.util.HashMap

import com.solvilin.client.R

/**
 * filterList, selectedFilters and tvClear are held by reference, so removals in unselectAll are
 * seen by whoever passed the map in, and tvClear's color is driven from the rows here.
 * bottomSheetType is declared var, but nothing here reassigns it, so one adapter instance stays in
 * one mode. A value that matches none of the four ordinals tested in onBindViewHolder leaves rows
 * with their name text and click handling unset.
 */
class SessionsFilterCommonAdapter(
    val context: Context,
    private val filterList: ArrayList<FilterInfo>,
    private val sessionListFiltersListener: SessionListFiltersListener,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView,
    private var bottomSheetType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts true and is set to false only by unselectAll; nothing here sets it back. While it is
     * false, onBindViewHolder re-applies the unchecked look with 10f as the last outline argument
     * instead of the 12f from the first reset.
     */
    private var isSelectedAll = true

    companion object {
        const val TAG = "SessionsFilterCommonAdapter"
    }

    /**
     * Caches the four row views from the generated binding so that binds don't look them up again;
     * filterDayOfTime maps to the filterCommonNameTime view and is made visible only in class-time
     * mode.
     */
    inner class ChildViewHolder(filterCommonRowBinding: SessionFilterCommonRowBinding) :
        RecyclerView.ViewHolder(filterCommonRowBinding.root) {
        val filterCommonCheckedLayout: RelativeLayout = filterCommonRowBinding.filterCommonCheckedLayout
        val filterCommonName: TextView = filterCommonRowBinding.filterCommonName
        val filterCommonCheckBox: AppCompatCheckBox = filterCommonRowBinding.filterCommonCheckBox
        val filterDayOfTime: TextView = filterCommonRowBinding.filterCommonNameTime
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only one view type exists, so viewType is ignored. attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        val itemBinding =
            SessionFilterCommonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(itemBinding)
    }

    /**
     * One row per FilterInfo; an empty filterList shows no rows, and onBindViewHolder is then
     * never called.
     */
    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * Detaches the check box listener before the holder goes back to the pool. Without this, the
     * isChecked reset at the start of the next bind would run the previous item's listener and
     * report that item's ID to sessionListFiltersListener. The cast holds because
     * onCreateViewHolder creates only ChildViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ChildViewHolder).filterCommonCheckBox.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val childItem = filterList[position]
        holder as ChildViewHolder
        // Both fonts and the class-time string lookups cast context to Activity, so the adapter
        // must be built with an Activity context or binding throws ClassCastException.
        val stopSemiBold: Typeface = getAvertaSemiBoldFont(context as Activity)
        val stopRegular: Typeface = getAvertaRegularFont(context as Activity)
        // Reset step: a reused holder may still carry the checked look from another item, so every
        // bind first restores the unchecked look. The arguments 3 and borderColor give the
        // unchecked outline; the checked look passes 4 and the secondary color instead.
        holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.borderColor),
            context.getColorCompat(R.color.bgColor2),
            12f
        )
        // Clearing the box here gives the later performClick a known false state, so that click
        // always lands on checked.
        holder.filterCommonCheckBox.isChecked = false
        holder.filterCommonName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
        holder.filterCommonName.typeface = stopRegular

        holder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
        // After unselectAll, rows get the same unchecked look again, but with 10f as the last
        // outline argument. This matches what the listener uses when a row is unchecked, rather
        // than the 12f used by the first reset.
        if (!isSelectedAll) {
            holder.filterCommonCheckBox.isChecked = false
            holder.filterCommonName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
            holder.filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
            holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                3,
                context.getColorCompat(R.color.borderColor),
                context.getColorCompat(R.color.bgColor2),
                10f
            )
        }
        // Sessions mode: selected IDs live under the SessionTemplates key and are compared with
        // the untrimmed childItem.ID, while the displayed name is trimmed.
        if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
            holder.filterCommonName.text = childItem.name.trim()
            // A missing key means nothing is chosen in this mode, so the row keeps the reset look
            // from above.
            if (selectedFilters.containsKey(SessionFilterType.SessionTemplates.value)) {
                selectedFilters[SessionFilterType.SessionTemplates.value]?.let {
                    if (it.contains(
                            childItem.ID
                        )
                    ) {
                        with(holder) {
                            // The listener installed by this bind is attached only further down.
                            // This click therefore flips the box from false to true without going
                            // through it and without calling onSelectedFilters, and the styling
                            // that listener would apply is set by hand right after.
                            filterCommonCheckBox.performClick()
                            filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.typeface = stopSemiBold
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                4,
                                Color.parseColor(ColorHelper.secondaryColor),
                                context.getColorCompat(R.color.bgColor2),
                                10f
                            )
                        }
                    } else {
                        // An item missing from this mode's list keeps the unchecked look, with the
                        // regular font and 12f as the last outline argument.
                        with(holder) {
                            filterCommonName.typeface = stopRegular
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                3,
                                context.getColorCompat(R.color.borderColor),
                                context.getColorCompat(R.color.bgColor2),
                                12f
                            )
                        }
                    }
                }
            }

            // Toggling the check box lets its checked-change listener restyle the row
            holder.filterCommonName.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }

            // Runs on user taps through the two click handlers and on any isChecked change while
            // attached. When checked, the row shrinks to 95% over 500 ms and springs back to full
            // size over 100 ms, and it gets the secondary-color outline, text and tint. tvClear
            // turns to the secondary color because at least one filter is now on. Color.parseColor
            // throws IllegalArgumentException if ColorHelper.secondaryColor is not a color string
            // it accepts.
            holder.filterCommonCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    holder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).withEndAction {
                        holder.filterCommonCheckedLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                    }
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.typeface = stopSemiBold
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                    tvClear.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                } else {
                    // When unchecked, tvClear goes grey only if this mode's list exists and is
                    // already empty. If the key is missing, the null compared with true gives
                    // false and tvClear keeps its color. This check runs before onSelectedFilters
                    // below, so it sees the map as it was before this change is reported.
                    if (selectedFilters[SessionFilterType.SessionTemplates.value]?.isEmpty() == true) {
                        tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey16))
                    }
                    holder.filterCommonName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    holder.filterCommonName.typeface = stopRegular
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.borderColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                }
                // Reports every change in either direction with the raw ID. This adapter never
                // adds IDs to selectedFilters itself, so keeping that map current is left to the
                // listener.
                sessionListFiltersListener.onSelectedFilters(isChecked, childItem.ID)
            }

            // Tapping anywhere on the row container flips the box the same way as tapping the
            // name.
            holder.filterCommonCheckedLayout.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }
        } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
            // Rooms mode mirrors sessions mode but reads the Rooms key. Example: with the Rooms
            // list holding ["r1"] and items r1 and r2, the r1 row is reset to unchecked,
            // performClick turns it checked, and it gets the secondary look. r2 keeps the
            // unchecked look with the 12f outline. A later tap on r2's name checks it, so the
            // listener recolors the row, turns tvClear to the secondary color and calls
            // onSelectedFilters(true, "r2").
            holder.filterCommonName.text = childItem.name.trim()

            if (selectedFilters.containsKey(SessionFilterType.Rooms.value)) {
                selectedFilters[SessionFilterType.Rooms.value]?.let {
                    if (it.contains(
                            childItem.ID
                        )
                    ) {
                        // As in sessions mode, this click happens before this bind's listener is
                        // attached, so it changes only the check state.
                        holder.filterCommonCheckBox.performClick()

                        with(holder) {
                            filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.typeface = stopSemiBold
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                4,
                                Color.parseColor(ColorHelper.secondaryColor),
                                context.getColorCompat(R.color.bgColor2),
                                10f
                            )
                        }
                    } else {
                        with(holder) {
                            filterCommonName.typeface = stopRegular
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                3,
                                context.getColorCompat(R.color.borderColor),
                                context.getColorCompat(R.color.bgColor2),
                                12f
                            )
                        }
                    }
                }
            }

            holder.filterCommonName.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }

            // Same checked and unchecked styling as the sessions listener; only the tvClear
            // emptiness check reads the Rooms list.
            holder.filterCommonCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    holder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).withEndAction {
                        holder.filterCommonCheckedLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                    }
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.typeface = stopSemiBold
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                    tvClear.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                } else {
                    if (selectedFilters[SessionFilterType.Rooms.value]?.isEmpty() == true) {
                        tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey16))
                    }
                    holder.filterCommonName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    holder.filterCommonName.typeface = stopRegular
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.borderColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                }
                sessionListFiltersListener.onSelectedFilters(isChecked, childItem.ID)
            }

            holder.filterCommonCheckedLayout.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }
        } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
            // Class-time mode: the three label strings are resolved again on every bind of a row
            // in this mode.
            val morning: String = (context as Activity).resources.getString(R.string.labelFilterTimeMorning)
            val lunch: String = (context as Activity).resources.getString(R.string.labelFilterTimeLunch)
            val evening: String = (context as Activity).resources.getString(R.string.labelFilterTimeEvening)

            // The name is shown untrimmed here, unlike in the other three modes.
            holder.filterCommonName.text = childItem.name.toString()
            holder.filterDayOfTime.visibility = View.VISIBLE

            // Compares the raw name with the literal strings "Morning" and "Lunch". Any other
            // name, including " Morning" with a leading space or "morning" in lower case, gets the
            // evening label.
            if (childItem.name == "Morning") {
                holder.filterDayOfTime.text = morning
            } else if (childItem.name == "Lunch") {
                holder.filterDayOfTime.text = lunch
            } else {
                holder.filterDayOfTime.text = evening
            }

            if (selectedFilters.containsKey(SessionFilterType.SessionDayTime.value)) {
                selectedFilters[SessionFilterType.SessionDayTime.value]?.let {
                    // Only in this mode is the ID trimmed before the lookup, so an ID with
                    // surrounding spaces still matches a stored trimmed one. onSelectedFilters
                    // below still receives the untrimmed ID.
                    if (it.contains(
                            childItem.ID.trim()
                        )
                    ) {
                        // Same ordering as the other modes: this bind's listener is not attached
                        // yet, so only the check state and the hand-applied styling change.
                        holder.filterCommonCheckBox.performClick()

                        with(holder) {
                            filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.typeface = stopSemiBold
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                4,
                                Color.parseColor(ColorHelper.secondaryColor),
                                context.getColorCompat(R.color.bgColor2),
                                10f
                            )
                        }
                    } else {
                        with(holder) {
                            filterCommonName.typeface = stopRegular
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                3,
                                context.getColorCompat(R.color.borderColor),
                                context.getColorCompat(R.color.bgColor2),
                                12f
                            )
                        }
                    }
                }
            }

            holder.filterCommonName.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }

            holder.filterCommonCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    holder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).withEndAction {
                        holder.filterCommonCheckedLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                    }
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.typeface = stopSemiBold
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                    tvClear.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                } else {
                    // The tvClear emptiness check here reads the SessionDayTime list.
                    if (selectedFilters[SessionFilterType.SessionDayTime.value]?.isEmpty() == true) {
                        tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey16))
                    }
                    holder.filterCommonName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    holder.filterCommonName.typeface = stopRegular
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.borderColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                }
                sessionListFiltersListener.onSelectedFilters(isChecked, childItem.ID)
            }

            holder.filterCommonCheckedLayout.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }
        } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
            // Instructors mode: same flow as sessions mode, keyed to SessionInstructors, with the
            // trimmed name displayed and the untrimmed ID compared and reported.
            holder.filterCommonName.text = childItem.name.trim()
            if (selectedFilters.containsKey(SessionFilterType.SessionInstructors.value)) {
                selectedFilters[SessionFilterType.SessionInstructors.value]?.let {
                    if (it.contains(
                            childItem.ID
                        )
                    ) {
                        holder.filterCommonCheckBox.performClick()

                        with(holder) {
                            filterCommonCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            filterCommonName.typeface = stopSemiBold
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                4,
                                Color.parseColor(ColorHelper.secondaryColor),
                                context.getColorCompat(R.color.bgColor2),
                                10f
                            )
                        }
                    } else {
                        with(holder) {
                            filterCommonName.typeface = stopRegular
                            filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                                3,
                                context.getColorCompat(R.color.borderColor),
                                context.getColorCompat(R.color.bgColor2),
                                12f
                            )
                        }
                    }
                }
            }

            holder.filterCommonName.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }

            holder.filterCommonCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    holder.filterCommonCheckedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).withEndAction {
                        holder.filterCommonCheckedLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                    }
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    holder.filterCommonName.typeface = stopSemiBold
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                    tvClear.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                } else {
                    // The tvClear emptiness check here reads the SessionInstructors list.
                    if (selectedFilters[SessionFilterType.SessionInstructors.value]?.isEmpty() == true) {
                        tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey16))
                    }
                    holder.filterCommonName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    holder.filterCommonName.typeface = stopRegular
                    holder.filterCommonCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    holder.filterCommonCheckedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.borderColor),
                        context.getColorCompat(R.color.bgColor2),
                        10f
                    )
                }
                sessionListFiltersListener.onSelectedFilters(isChecked, childItem.ID)
            }

            holder.filterCommonCheckedLayout.setOnSingleClickListener {
                holder.filterCommonCheckBox.isChecked = !holder.filterCommonCheckBox.isChecked
            }
        }
    }

    /**
     * Clears only the current mode's selection by removing its key from the shared selectedFilters
     * map, rather than unchecking rows one by one. sessionListFiltersListener is therefore not
     * called for the removed IDs. On the following binds each row finds no key and stays in the
     * unchecked look.
     */
    fun unselectAll() {
        if (bottomSheetType == SessionFilterViews.Sessions.ordinal) {
            // isSelectedAll flips only when bottomSheetType matches one of the four modes.
            isSelectedAll = false
            selectedFilters.remove(SessionFilterType.SessionTemplates.value)
        } else if (bottomSheetType == SessionFilterViews.Rooms.ordinal) {
            isSelectedAll = false
            selectedFilters.remove(SessionFilterType.Rooms.value)
        } else if (bottomSheetType == SessionFilterViews.ClassTime.ordinal) {
            isSelectedAll = false
            selectedFilters.remove(SessionFilterType.SessionDayTime.value)
        } else if (bottomSheetType == SessionFilterViews.Instructors.ordinal) {
            isSelectedAll = false
            selectedFilters.remove(SessionFilterType.SessionInstructors.value)
        }
        // Rebinds all rows so they pick up the removed key and the 10f unchecked outline. It runs
        // even when no mode matched and nothing changed.
        notifyDataSetChanged()
    }
}
