/*
 * Shows a home-screen block of up to three milestones, decided from the stats that StatsViewModel
 * loads. When a row marked as loading is bound, it calls getStats. The stats observer registered
 * in init then updates each milestone in coreMilestoneArrayList in place, picks up to three, and
 * submits a single non-loading row. Binding that row fills a horizontal list through
 * GrooMilestoneBlockAdapter and wires a see-more link to MileStoneDetailActivity. If the milestone
 * list is empty, or the view model reports an error, the adapter removes itself from the shared
 * ConcatAdapter.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CoreMilestoneDataHomeInfo
import com.solvilin.client.data.response.CoreMilestonesInfo
import com.solvilin.client.databinding.GrooMilestoneBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.currentYear
import com.solvilin.client.view.activity.MileStoneDetailActivity
import com.solvilin.client.view.adapters.GrooMilestoneBlockAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.home.StatsViewModel

class HomeGrooMilestonesAdapter(
    private val mContext: FragmentActivity,
    private val statsViewModel: StatsViewModel,
    private var concatAdapter: ConcatAdapter,
    private var coreMilestoneArrayList: ArrayList<CoreMilestonesInfo>
) : ListAdapter<CoreMilestoneDataHomeInfo, HomeGrooMilestonesAdapter.MilestonesViewHolder>(MilestonesDiffCallBack()) {

    /**
     * Both observers are tied to the activity's lifecycle and run on every emission, so each new
     * stats value recomputes the flags. isAchieved is only ever set to true here and never reset.
     */
    init {
        statsViewModel.statsLiveData.observe(mContext) { statsInfo ->
            statsInfo?.run {
                val currentYear = currentYear()
                if (coreMilestoneArrayList.isNotEmpty()) {
                    coreMilestoneArrayList.forEach { coreMilestonesInfo ->
                        if (coreMilestonesInfo.month.isNullOrEmpty() || coreMilestonesInfo.month == "N/A") {
                            if (statsInfo.sessionTemplateStats.isNotEmpty()) {
                                LogEx.d("matchCountListString", "matchCountListString title=${coreMilestonesInfo.title}")
                                LogEx.d(
                                    "matchCountListString",
                                    "matchCountListString isWorkshop=${coreMilestonesInfo.isWorkshop}"
                                )
                                // Workshop milestones match only workshop templates, and other
                                // milestones only non-workshop ones. The match is a substring
                                // check of sessionName within sessionTemplate.
                                val matchCountList = if (coreMilestonesInfo.isWorkshop) {
                                    statsInfo.sessionTemplateStats.filter { data ->
                                        data.sessionTemplate.contains(coreMilestonesInfo.sessionName) && data.isWorkshop
                                    }
                                } else {
                                    statsInfo.sessionTemplateStats.filter { data ->
                                        data.sessionTemplate.contains(coreMilestonesInfo.sessionName) && !data.isWorkshop
                                    }
                                }
                                val matchCountListString = Gson().toJson(matchCountList)
                                LogEx.d("matchCountListString", "matchCountListString Response=$matchCountListString")
                                if (matchCountList.isNotEmpty()) {
                                    // When the first match carries no total, the statsCount of
                                    // every match is summed into it. This mutates the stats
                                    // object. For example, matches with counts 2 and 3 give 5, and
                                    // with totalAttended "4" the milestone becomes achieved.
                                    if (matchCountList[0].totalStatsCount == 0) {
                                        var countTotal = 0
                                        matchCountList.forEach { data->
                                            countTotal += data.statsCount
                                        }
                                        matchCountList[0].totalStatsCount = countTotal
                                    }
                                    LogEx.d("totalStatsCount", "totalStatsCount Response=${matchCountList[0].totalStatsCount}")
                                    // Only the first match's total is compared. totalAttended must
                                    // parse as an integer, because toInt throws otherwise.
                                    if (matchCountList[0].totalStatsCount >= coreMilestonesInfo.totalAttended.toInt()) {
                                        coreMilestonesInfo.isAchieved = true
                                    }

                                }
                            }

                        } else {
                            coreMilestonesInfo.isMonthly = true

                            // Entries must match both the month label and the current year. If any
                            // single matching month reaches totalAttended, the milestone is
                            // achieved.
                            val statsLast12months = statsInfo.last12months.filter { value ->
                                value.monthLabel == coreMilestonesInfo.month && value.year == currentYear
                            }

                            if (statsLast12months.isNotEmpty()) {
                                statsLast12months.forEach {
                                    if (it.totalSessions >= coreMilestonesInfo.totalAttended.toInt()) {
                                        coreMilestonesInfo.isAchieved = true
                                    }
                                }
                            }
                        }
                    }
                    // Show at most three milestones, achieved ones first, filled up with not yet achieved ones
                    val milestoneBlockAdapterArray = ArrayList<CoreMilestonesInfo>()
                    // Milestones keep their original list order. For example, with five milestones
                    // of which one is achieved, the block shows that one plus the first two
                    // unachieved ones. With four achieved, it shows the first three achieved.
                    val coreMilestones = coreMilestoneArrayList.filter { data -> data.isAchieved }
                    if (coreMilestones.isNotEmpty()) {
                        if (coreMilestones.size < 3) {
                            val preCoreMilestone = ArrayList(coreMilestones)
                            val miTempLength = 3 - preCoreMilestone.size
                            preCoreMilestone.addAll(coreMilestoneArrayList.filter { data -> !data.isAchieved }
                                .take(miTempLength))
                            milestoneBlockAdapterArray.clear()
                            milestoneBlockAdapterArray.addAll(preCoreMilestone)
                        } else {
                            milestoneBlockAdapterArray.clear()
                            milestoneBlockAdapterArray.addAll(coreMilestones.take(3))
                        }
                    } else {
                        milestoneBlockAdapterArray.clear()
                        milestoneBlockAdapterArray.addAll(coreMilestoneArrayList.filter { data -> !data.isAchieved }
                            .take(3))
                    }

                    // The row wraps the chosen milestones with the loading flag false, so binding
                    // it shows the list instead of calling getStats again.
                    val statsArrayList = ArrayList<CoreMilestoneDataHomeInfo>()
                    statsArrayList.add(
                        CoreMilestoneDataHomeInfo(
                            false,
                            milestoneBlockAdapterArray
                        )
                    )
                    submitList(statsArrayList)

                } else {
                    // The removal is posted to the main thread to run 100 ms later, rather than
                    // happening inside the observer callback itself.
                    Handler(Looper.getMainLooper()).postDelayed({
                        concatAdapter.removeAdapter(this@HomeGrooMilestonesAdapter)
                    }, 100)
                }
            }
        }
        // Any error message hides the whole block in the same delayed way, regardless of what the
        // message contains.
        statsViewModel.onMessageError.observe(mContext) {
            Handler(Looper.getMainLooper()).postDelayed({
                concatAdapter.removeAdapter(this@HomeGrooMilestonesAdapter)
            }, 100)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestonesViewHolder {
        val milestoneBlockBinding = GrooMilestoneBlockBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MilestonesViewHolder(milestoneBlockBinding)
    }

    override fun onBindViewHolder(holder: MilestonesViewHolder, position: Int) {
        val coreMilestoneDataHomeInfo = getItem(position)
        holder.bind(coreMilestoneDataHomeInfo)

    }

    inner class MilestonesViewHolder(private val milestoneBlockBinding: GrooMilestoneBlockBinding) :
        RecyclerView.ViewHolder(milestoneBlockBinding.root) {
        /**
         * A row ends in one of three states: showing the loading spinner while stats are
         * requested, hidden, or showing the milestone list.
         */
        fun bind(coreMilestoneDataHomeInfo: CoreMilestoneDataHomeInfo) {
            with(milestoneBlockBinding) {
                if (coreMilestoneDataHomeInfo.isLoading) {
                    progressBar.visibility = View.VISIBLE
                    recyclerViewLayout.visibility = View.GONE
                    // Stats are requested from inside bind, and the result comes back through the
                    // statsLiveData observer in init. Every rebind of a loading row requests them
                    // again.
                    statsViewModel.getStats()
                } else {
                    progressBar.visibility = View.GONE

                    // The block is hidden if either the full milestone list or the chosen subset
                    // is empty.
                    if (coreMilestoneArrayList.isEmpty()) {
                        mainMilestoneBlock.visibility = View.GONE
                    } else {
                        if (coreMilestoneDataHomeInfo.finalCoreMilestoneArray.isEmpty())
                            mainMilestoneBlock.visibility = View.GONE
                        else {
                            categoriesHeaderLayout.visibility = View.VISIBLE
                            mainMilestoneBlock.visibility = View.VISIBLE
                            recyclerViewLayout.visibility = View.VISIBLE
                            milestoneSeeMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            // The detail screen receives the full milestone list, including the
                            // isAchieved and isMonthly flags set by the observer, not just the
                            // three shown here.
                            milestoneSeeMore.setOnSingleClickListener {
                                val intent = Intent(
                                    mContext,
                                    MileStoneDetailActivity::class.java
                                )
                                intent.putExtra("MileStoneList", coreMilestoneArrayList)
                                val mileStoneListString = Gson().toJson(coreMilestoneArrayList)
                                LogEx.d("MileStoneAdapter", "MileStoneList:- $mileStoneListString")
                                mContext.startActivity(intent)
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                            // A new layout manager and a new child adapter are created on every
                            // bind of a non-empty row.
                            val mileStoneLayoutManager =
                                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                            rvMilestoneList.layoutManager = mileStoneLayoutManager
                            rvMilestoneList.itemAnimator = DefaultItemAnimator()
                            // The child adapter gets both the chosen subset to display and the
                            // full list.
                            val milestoneBlockAdapter = GrooMilestoneBlockAdapter(
                                mContext,
                                coreMilestoneDataHomeInfo.finalCoreMilestoneArray,
                                coreMilestoneArrayList
                            )

                            rvMilestoneList.adapter = milestoneBlockAdapter

                        }
                    }
                }
            }
        }
    }

    /**
     * Both checks rely on the equals of CoreMilestoneDataHomeInfo. An unequal new row is therefore
     * treated as a removal plus an insertion rather than as a content change of the same item.
     */
    private class MilestonesDiffCallBack : DiffUtil.ItemCallback<CoreMilestoneDataHomeInfo>() {
        override fun areItemsTheSame(
            oldItem: CoreMilestoneDataHomeInfo,
            newItem: CoreMilestoneDataHomeInfo
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CoreMilestoneDataHomeInfo,
            newItem: CoreMilestoneDataHomeInfo
        ): Boolean =
            oldItem == newItem
    }
}
