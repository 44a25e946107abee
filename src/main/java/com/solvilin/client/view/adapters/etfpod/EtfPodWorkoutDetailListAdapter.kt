/*
 * Shows groups of workout sessions as rows of a list, where each row is itself a vertical list.
 * The outer ListAdapter holds one ArrayList of sessions per row. When a row is bound, its holder
 * builds an EtfPodWorkoutDetailRowAdapter for that group with the same Activity and EtfListener,
 * so taps on any inner row reach the one listener.
 */
package com.solvilin.client.view.adapters.etfpod

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.databinding.AccurofitTrainingListBinding
import com.solvilin.client.view.callbacks.EtfListener

class EtfPodWorkoutDetailListAdapter(
    private val mContext: Activity,
    private val etfListener:EtfListener
) :
    ListAdapter<ArrayList<AccuroFitSessionDataInfo>, EtfPodWorkoutDetailListAdapter.EtfPodWorkoutDetailViewHolder>(
        EtfPodWorkoutDetailDiffCallBack()
    ) {
    inner class EtfPodWorkoutDetailViewHolder(private val accurofitTrainingListBinding: AccurofitTrainingListBinding) :
        RecyclerView.ViewHolder(accurofitTrainingListBinding.root) {
        /**
         * A fresh layout manager and row adapter are set on every bind, because a recycled holder
         * may be bound to a different group and must not keep showing the previous group's rows.
         */
        fun bind(trainingList: ArrayList<AccuroFitSessionDataInfo>) {
            accurofitTrainingListBinding.recyclerViewTrainingList.layoutManager = LinearLayoutManager(
                mContext
            )
            accurofitTrainingListBinding.recyclerViewTrainingList.itemAnimator = DefaultItemAnimator()
            val etfPodHistoryRowAdapter = EtfPodWorkoutDetailRowAdapter(
                mContext,
                trainingList,
                etfListener
            )
            accurofitTrainingListBinding.recyclerViewTrainingList.adapter = etfPodHistoryRowAdapter
        }
    }

    /**
     * Both checks use ArrayList equality, which compares sizes and then elements pairwise with
     * their equals. Two groups holding equal sessions in the same order therefore count as the
     * same, unchanged item and get no rebind.
     */
    private class EtfPodWorkoutDetailDiffCallBack :
        DiffUtil.ItemCallback<ArrayList<AccuroFitSessionDataInfo>>() {
        override fun areItemsTheSame(
            oldItem: ArrayList<AccuroFitSessionDataInfo>,
            newItem: ArrayList<AccuroFitSessionDataInfo>
        ): Boolean {
           return oldItem==newItem
        }

        override fun areContentsTheSame(
            oldItem: ArrayList<AccuroFitSessionDataInfo>,
            newItem: ArrayList<AccuroFitSessionDataInfo>
        ): Boolean {
          return oldItem==newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtfPodWorkoutDetailViewHolder {
        // attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
        return EtfPodWorkoutDetailViewHolder(
            AccurofitTrainingListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: EtfPodWorkoutDetailViewHolder, position: Int) {
        val tempItem = getItem(position)
        holder.bind(tempItem)
    }
}
