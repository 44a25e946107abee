/*
 * Shows a list whose items are each a whole list of ArticleInstructorInfo, giving every item its
 * own horizontally scrolling nested RecyclerView. Items arrive through ListAdapter's submitList
 * and are compared by InstructorDiffCallBack. onCreateViewHolder inflates an
 * InstructorBlockBinding per row, and onBindViewHolder passes that row's list to
 * InstructorViewHolder.bind, which sets up the nested list. The FragmentActivity given to the
 * constructor is shared by every nested layout manager and InstructorBlockAdapter.
 */
package com.solvilin.client.view.adapters.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.databinding.InstructorBlockBinding
import com.solvilin.client.view.adapters.InstructorBlockAdapter

class HomeInstructorAdapter(
    private val mContext: FragmentActivity
) :
    ListAdapter<ArrayList<ArticleInstructorInfo>, HomeInstructorAdapter.InstructorViewHolder>(
        InstructorDiffCallBack()
    ) {
    inner class InstructorViewHolder(private val instructorHolder: InstructorBlockBinding) :
        RecyclerView.ViewHolder(instructorHolder.root) {
        /**
         * A new horizontal LinearLayoutManager, animator and InstructorBlockAdapter are built on
         * every bind, so a recycled holder never keeps the previous item's nested adapter.
         */
        fun bind(homeInstructor: ArrayList<ArticleInstructorInfo>) {
            val instructorListManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            instructorHolder.rvInstructorList.layoutManager = instructorListManager
            instructorHolder.rvInstructorList.itemAnimator = DefaultItemAnimator()

            val instructorAdapter = InstructorBlockAdapter(mContext, homeInstructor)
            instructorHolder.rvInstructorList.adapter = instructorAdapter
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeInstructorAdapter.InstructorViewHolder {
        val itemBinding =
            InstructorBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InstructorViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: HomeInstructorAdapter.InstructorViewHolder,
        position: Int
    ) {
        val instruct = getItem(position)
        holder.bind(instruct)
    }

    /**
     * Both checks use ArrayList equality, which compares element by element; a list with any
     * changed element counts as a different item, so DiffUtil reports it as removed and inserted
     * rather than changed.
     */
    private class InstructorDiffCallBack : DiffUtil.ItemCallback<ArrayList<ArticleInstructorInfo>>() {
        override fun areItemsTheSame(
            oldItem: ArrayList<ArticleInstructorInfo>,
            newItem: ArrayList<ArticleInstructorInfo>
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ArrayList<ArticleInstructorInfo>,
            newItem: ArrayList<ArticleInstructorInfo>
        ) = oldItem == newItem
    }
}
