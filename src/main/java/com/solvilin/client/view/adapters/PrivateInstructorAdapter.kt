/*
 * One Section of a SectionedRecyclerViewAdapter: a header showing groupName, then one row per
 * instructor. The single choice is kept by two fields. checkedInstructor is the data-side choice
 * that survives recycling, and lastChecked is the check box view to untick when another row is
 * chosen. Each bind detaches the check listener, sets the box from checkedInstructor, and only
 * then attaches both listeners, so restoring the state fires no callbacks.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.PrivateInstructorListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

/**
 * A titled group of the instructors who give a private session type; one can be chosen. The
 * listener hears the choice and gets the chosen row's check box, so choosing "any available"
 * can clear it.
 */
class PrivateInstructorAdapter(
    private val mContext: Activity,
    private val listener: PrivateInstructorListener,
    private val groupName: String,
    private val instructors: ArrayList<InstructorInfo>
) : Section(
    SectionParameters.builder().itemResourceId(R.layout.private_choice_row)
        .headerResourceId(R.layout.list_section_header).build()
) {

    /**
     * The check box last known to be ticked. It is set on bind and on tap, and a newly ticked row
     * unticks it through this reference.
     */
    private var lastChecked: SmoothCheckBox? = null

    /**
     * The chosen instructor, compared by equality on every bind; null means none is chosen.
     */
    private var checkedInstructor: InstructorInfo? = null

    override fun getContentItemsTotal(): Int = instructors.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as ItemViewHolder
        val instructor = instructors[position]
        row.name.text = instructor.instructorName
        // This section shows only the name and photo, so the shared row's detail line stays
        // hidden.
        row.detail.visibility = View.GONE
        if (instructor.instructorProfile.isNotEmpty()) {
            row.image.visibility = View.VISIBLE
            Glide.with(mContext).load(instructor.instructorProfile).circleCrop().into(row.image)
        } else {
            // Clears any pending Glide load for a recycled row, so a photo requested for another
            // instructor cannot land here.
            Glide.with(mContext).clear(row.image)
            row.image.visibility = View.GONE
        }
        row.checkBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        // Detached before isChecked is set, so restoring the state doesn't run the listener below
        // and rewrite checkedInstructor.
        row.checkBox.setOnCheckedChangeListener(null)
        row.checkBox.isChecked = instructor == checkedInstructor
        if (row.checkBox.isChecked) lastChecked = row.checkBox
        styleRow(row, row.checkBox.isChecked)
        // A tap anywhere on the row is forwarded to the box, so both paths run the same handler.
        row.layout.setOnSingleClickListener { row.checkBox.performClick() }
        row.checkBox.setOnSmoothCheckClickListener { checkBox, isChecked ->
            styleRow(row, isChecked)
            if (isChecked) {
                // one instructor at a time
                lastChecked?.takeIf { it != checkBox }?.isChecked = false
                lastChecked = checkBox
                checkedInstructor = instructor
                // The host receives the ticked box, so it can untick it later itself.
                listener.onViewClick(checkBox)
            }
            // Called on both tick and untick, with the instructor captured at bind time.
            listener.onRecyclerClick(isChecked, instructor)
        }
        row.checkBox.setOnCheckedChangeListener { _, isChecked ->
            styleRow(row, isChecked)
            // Clears the choice only when this row's own instructor was chosen, so unticking an
            // older row from outside never erases a newer choice.
            if (!isChecked && checkedInstructor == instructor) checkedInstructor = null
        }
    }

    /**
     * A selected row gets the secondary colour as its border and any other row the border colour;
     * the fill is white either way.
     */
    private fun styleRow(row: ItemViewHolder, selected: Boolean) {
        row.layout.setRectangleOutlinedDrawable(3,
            if (selected) Color.parseColor(ColorHelper.secondaryColor) else mContext.getColorCompat(R.color.borderColor),
            mContext.getColorCompat(R.color.white), 12f)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)

    /**
     * The header only shows groupName; nothing else about it changes between binds.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).header.text = groupName
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These ids come from private_choice_row, which PrivateSessionAdapter inflates as well.
         */
        val layout: LinearLayout = view.findViewById(R.id.choiceRowLayout)
        val image: ImageView = view.findViewById(R.id.choiceImage)
        val name: TextView = view.findViewById(R.id.choiceName)
        val detail: TextView = view.findViewById(R.id.choiceDetail)
        val checkBox: SmoothCheckBox = view.findViewById(R.id.choiceCheckBox)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.header)
    }
}
