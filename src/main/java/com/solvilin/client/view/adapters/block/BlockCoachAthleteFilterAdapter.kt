/*
 * Each submitted item is a whole list of instructors and becomes one section. The section's title
 * depends on blockFilterType, and below it sits a nested two-column grid. The grid is driven by
 * BlockCoachAthleteFilterRowAdapter, which receives that list, the listener and the type.
 * Selection handling goes through blockFilterListener inside the row adapter; this adapter only
 * wires the pieces together.
 */
package com.solvilin.client.view.adapters.block

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.databinding.BlockCoachAthleteFilterBinding
import com.solvilin.client.view.callbacks.BlockFilterListener

/**
 * One section of the Block filter screen: the coaches or the athletes (by [blockFilterType]) under
 * their title, as a grid of selectable rows.
 */
class BlockCoachAthleteFilterAdapter(
    private val mContext: Context,
    private val blockFilterType: String,
    private val blockFilterListener: BlockFilterListener
) : ListAdapter<ArrayList<ArticleInstructorInfo>, BlockCoachAthleteFilterAdapter.ViewHolder>(DiffCallBack()) {

    inner class ViewHolder(val binding: BlockCoachAthleteFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BlockCoachAthleteFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Only the exact Coaches value gets the coach title. Any other type string, including an
         * unexpected one, is labelled as athletes.
         */
        holder.binding.coachAthleteFilterTitle.text = mContext.resources.getString(
            if (blockFilterType == BlockFilterType.Coaches.value) R.string.tabCoach else R.string.lableAthlete
        )
        /**
         * A new layout manager and row adapter are attached on every bind. This replaces whatever
         * grid a recycled holder carried from an earlier section.
         */
        holder.binding.coachAthleteRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        holder.binding.coachAthleteRecyclerView.adapter =
            BlockCoachAthleteFilterRowAdapter(mContext, getItem(position), blockFilterListener, blockFilterType)
    }

    /**
     * Both checks are list equality, so a section counts as the same item only when every element
     * matches. Any change to a list makes DiffUtil remove the old section and insert the new one
     * instead of rebinding it in place.
     */
    private class DiffCallBack : DiffUtil.ItemCallback<ArrayList<ArticleInstructorInfo>>() {
        override fun areItemsTheSame(oldItem: ArrayList<ArticleInstructorInfo>, newItem: ArrayList<ArticleInstructorInfo>) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ArrayList<ArticleInstructorInfo>, newItem: ArrayList<ArticleInstructorInfo>) =
            oldItem == newItem
    }
}
