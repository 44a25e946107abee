/*
 * Shows goals as check boxes whose state goes straight into the caller's checkedGoals map, so the
 * caller reads the member's ticks from that map and not from the adapter. A tick that would go
 * past maxChecked is undone, and a toast names the limit.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChGoal
import com.solvilin.client.databinding.ChallengeGoalsRowBinding

/**
 * The goals to tick, each with a check box. The ticks are kept in [checkedGoals] (goal id to
 * ticked); at most [maxChecked] goals can be ticked at once.
 */
class ChallengeGoalsAdapter(
    private val mContext: Activity,
    private val goals: ArrayList<ChGoal>,
    private val checkedGoals: HashMap<String, Boolean>,
    private val maxChecked: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(ChallengeGoalsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return goals.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildViewHolder).bind(goals[position])
    }

    inner class ChildViewHolder(private val challengeGoalsRowBinding: ChallengeGoalsRowBinding) :
        RecyclerView.ViewHolder(challengeGoalsRowBinding.root) {

        fun bind(goal: ChGoal) {
            challengeGoalsRowBinding.goalsName.text = goal.name
            // Removing the listener first stops a recycled row's old listener from writing this
            // state under the previous goal's id.
            challengeGoalsRowBinding.challengesCheckBox.setOnCheckedChangeListener(null)
            challengeGoalsRowBinding.challengesCheckBox.isChecked = checkedGoals[goal.id] == true
            challengeGoalsRowBinding.challengesCheckBox.setOnCheckedChangeListener { checkBox, isChecked ->
                if (isChecked && checkedGoals.count { it.value } >= maxChecked) {
                    checkBox.isChecked = false
                    Toast.makeText(
                        mContext,
                        mContext.resources.getString(R.string.labelMaxGoals, maxChecked),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    checkedGoals[goal.id] = isChecked
                }
            }
            challengeGoalsRowBinding.checkedLayout.setOnClickListener {
                // A tap on the row toggles the box, so it goes through the same limit check.
                challengeGoalsRowBinding.challengesCheckBox.toggle()
            }
        }
    }
}
