/*
 * Shows the offered attendance goals as check boxes that allow only one choice. The current choice
 * is kept in selectedGoal and each new choice is passed to onSelect. A new choice rebinds every
 * row with notifyDataSetChanged, which redraws the previously chosen row as unchecked.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.AttendanceGoalsRowBinding
import com.solvilin.client.extensions.ColorHelper

/**
 * The attendance goals to choose from (sessions to attend during the challenge); one is chosen at
 * a time and handed to [onSelect].
 */
class AttendanceGoalsAdapter(
    private val mContext: Activity,
    private val attendanceGoals: ArrayList<Int>,
    private var selectedGoal: Int,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(AttendanceGoalsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return attendanceGoals.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildViewHolder).bind(attendanceGoals[position])
    }

    inner class ChildViewHolder(private val attendanceGoalsRowBinding: AttendanceGoalsRowBinding) :
        RecyclerView.ViewHolder(attendanceGoalsRowBinding.root) {

        fun bind(goal: Int) {
            attendanceGoalsRowBinding.tvDays.text =
                mContext.resources.getString(R.string.labelAttendSessions, goal)
            val checkBox = attendanceGoalsRowBinding.attendanceGoalCheckBox
            checkBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
            // The old listener is removed before the state is set, so binding a recycled row
            // doesn't fire a choice meant for another goal.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.setChecked(goal == selectedGoal)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                // Choosing one goal clears the others; the chosen one can't be cleared by itself.
                if (isChecked && goal != selectedGoal) {
                    selectedGoal = goal
                    onSelect(goal)
                    notifyDataSetChanged()
                } else if (!isChecked && goal == selectedGoal) {
                    // Re-checking fires the listener again with isChecked true for the chosen
                    // goal, which matches neither branch, so nothing more happens.
                    checkBox.setChecked(true)
                }
            }
            // A tap anywhere on the row toggles the box, which runs the same listener.
            attendanceGoalsRowBinding.checkedLayout.setOnClickListener { checkBox.toggle() }
        }
    }
}
