/*
 * Shows challenge groups, each one a list of MyChallengeInfo rendered as a header with a count
 * above a nested RecyclerView of rows. Each adapter instance serves a single status: the viewType
 * constructor value is returned for every position and drives both the header wording and what the
 * row adapter receives. Updates pass through ListAdapter's diffing with MyChallengesDiffCallBack.
 * Binding a group creates a fresh MyChallengesRowAdapter that receives the same Activity, result
 * launcher and optional timer listener.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChStatus
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.callbacks.TimerUpdateListener
import com.solvilin.client.databinding.MyChallengesBinding

/**
 * This Adapter shows completed and active challenges.
 *
 * It receives list of Completed/Active challenges depending on viewType.
 *
 * It uses RecyclerView as main container and
 * it has MyChallengesRowAdapter as adapter to show individual row.
 */
class MyChallengesAdapter(
    private val mContext: Activity,
    private val viewType: Int,
    private val count: Int,
    private var myChallengesActivity: ActivityResultLauncher<Intent>,
    private val timerUpdateListener: TimerUpdateListener?
) : ListAdapter<ArrayList<MyChallengeInfo>, MyChallengesAdapter.MyChallengesHolder>(MyChallengesDiffCallBack()) {
    /**
     * Every position reports the constructor's viewType, so all groups share one holder type.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * The viewType parameter is unused; inside MyChallengesHolder, viewType refers to the
     * adapter's constructor property.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyChallengesHolder {
        return MyChallengesHolder(
            MyChallengesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyChallengesHolder, position: Int) {
        val mArrayList = getItem(position)
        holder.bind(mArrayList)
    }

    /**
     * View holder to bindData with the layout
     */
    inner class MyChallengesHolder(private val myChallengesBinding: MyChallengesBinding) :
        RecyclerView.ViewHolder(
            myChallengesBinding.root
        ) {
        fun bind(myChallengesArray: ArrayList<MyChallengeInfo>) {
            if (viewType == ChStatus.Active.ordinal) {
                // The singular string is the default, and the plural replaces it only when the
                // group has more than one challenge, so sizes 0 and 1 both get the singular form;
                // e.g. size 3 uses tvActiveChallenges with 3.
                var challengeStatusText =
                    mContext.resources.getString(R.string.tvActiveChallenge, myChallengesArray.size)
                if (myChallengesArray.size > 1) {
                    challengeStatusText =
                        mContext.resources.getString(
                            R.string.tvActiveChallenges,
                            myChallengesArray.size
                        )
                }
                myChallengesBinding.challengesStatus.text = challengeStatusText
            } else if (viewType == ChStatus.Attended.ordinal) {
                var challengeStatusText =
                    mContext.resources.getString(
                        R.string.tvCompletedChallenge,
                        myChallengesArray.size
                    )
                if (myChallengesArray.size > 1) {
                    challengeStatusText =
                        mContext.resources.getString(
                            R.string.tvCompletedChallenges,
                            myChallengesArray.size
                        )
                }
                myChallengesBinding.challengesStatus.text = challengeStatusText
            }

            // Each bind builds a new row adapter, layout manager and animator for the nested list,
            // so rebinding a recycled holder replaces whatever rows it showed before.
            val myChallengesRowAdapter = MyChallengesRowAdapter(
                myChallengesBinding.recyclerViewMyChallengeRow,
                mContext,
                viewType,
                myChallengesArray,
                myChallengesActivity,
                timerUpdateListener
            )
            val linearLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(mContext)
            myChallengesBinding.recyclerViewMyChallengeRow.layoutManager =
                linearLayoutManager
            myChallengesBinding.recyclerViewMyChallengeRow.itemAnimator =
                DefaultItemAnimator()
            myChallengesBinding.recyclerViewMyChallengeRow.adapter =
                myChallengesRowAdapter

            // The view becomes visible when viewType is below count, e.g. viewType 0 with count 2;
            // this method never hides it again.
            if (viewType < count) {
                myChallengesBinding.view.visibility = View.VISIBLE
            }
        }
    }

    private class MyChallengesDiffCallBack : DiffUtil.ItemCallback<ArrayList<MyChallengeInfo>>() {
        /**
         * Both checks use ArrayList equality, which compares sizes and then elements pairwise with
         * MyChallengeInfo.equals. Because identity uses the same test as contents, a group whose
         * contents change counts as a different item, so DiffUtil reports a removal and insertion
         * rather than a change.
         */
        override fun areItemsTheSame(
            oldItem: ArrayList<MyChallengeInfo>,
            newItem: ArrayList<MyChallengeInfo>
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ArrayList<MyChallengeInfo>,
            newItem: ArrayList<MyChallengeInfo>
        ): Boolean {
            return oldItem == newItem
        }
    }
}
