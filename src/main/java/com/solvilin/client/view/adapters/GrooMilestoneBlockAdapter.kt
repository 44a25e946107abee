/*
 * Binds each CoreMilestonesInfo to a generated row binding and picks the title and image from the
 * milestone's own fields. A tap may open MileStoneBottomSheetDialogFragment, passing the milestone
 * as a Gson JSON string. The host must be a FragmentActivity so the sheet can use its
 * supportFragmentManager.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.data.response.CoreMilestonesInfo
import com.solvilin.client.databinding.GrooMilestoneBlockRowBinding
import com.solvilin.client.view.fragment.MileStoneBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The home milestone block's row: each milestone shows its achieved or pending badge; an achieved
 * one with a banner opens it in a sheet. allMilestones is the whole list the block was cut from.
 */
class GrooMilestoneBlockAdapter(
    private val mContext: FragmentActivity,
    private val milestoneList: ArrayList<CoreMilestonesInfo>,
    allMilestones: ArrayList<CoreMilestonesInfo>
) : RecyclerView.Adapter<GrooMilestoneBlockAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(private val rowBinding: GrooMilestoneBlockRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {
        fun bind(milestone: CoreMilestonesInfo) {
            // Prefers sessionDisplayName and falls back to title only when that is empty.
            rowBinding.milestoneTitle.text = milestone.sessionDisplayName.ifEmpty { milestone.title }
            // An achieved milestone loads imageAchieved and a pending one loads imagePending. No
            // placeholder is set.
            Glide.with(mContext).load(if (milestone.isAchieved) milestone.imageAchieved else milestone.imagePending)
                .into(rowBinding.milestoneImage)
            rowBinding.milestoneRow.setOnSingleClickListener {
                // The sheet opens only for an achieved milestone with a non-empty openBanner; any
                // other tap does nothing.
                if (milestone.isAchieved && milestone.openBanner.isNotEmpty()) {
                    // The milestone crosses into the fragment as JSON text from Gson. The sheet is
                    // shown on the activity's fragment manager under the "MileStoneBottomSheet"
                    // tag.
                    MileStoneBottomSheetDialogFragment.newInstance(Gson().toJson(milestone))
                        .show(mContext.supportFragmentManager, "MileStoneBottomSheet")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        GrooMilestoneBlockRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(milestoneList[position])

    override fun getItemCount() = milestoneList.size
}
