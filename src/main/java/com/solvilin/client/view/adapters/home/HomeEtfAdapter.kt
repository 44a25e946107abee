/*
 * Holds at most one AccuroFitSessionHistoryInfo inside a ConcatAdapter on Home, and drives its own
 * loading. When the bound item has isLoading set, bind shows the progress bar and calls
 * getAccuroFitSessionHistory. The reply arrives on etfPodListSessionLiveData, where it is saved,
 * marked as loaded and resubmitted, which rebinds the row with data. An empty reply or any error
 * message removes this adapter from concatAdapter.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.databinding.HomeEtfAdapterRowBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertLongTimeToString
import com.solvilin.client.view.activity.etfpod.EtfPodWorkoutDetailsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel

/**
 * The ETF pod member's last pod workout on Home (its class and day), from the first page of the
 * member's AccuroFit sessions, which it keeps on the device for the workout screen; the row opens
 * that screen. The row removes itself from the ConcatAdapter when the member has no pod workouts
 * or AccuroFit can't be reached.
 */
class HomeEtfAdapter(
    private val mContext: FragmentActivity,
    private val etfPodViewModel: EtfPodViewModel,
    private val concatAdapter: ConcatAdapter
) : ListAdapter<AccuroFitSessionHistoryInfo, HomeEtfAdapter.EtfWorkoutViewHolder>(EtfWorkoutDiffCallBack()) {

    /**
     * Both observers are registered once, at construction, and are tied to mContext's lifecycle,
     * so they stop when the activity is destroyed.
     */
    init {
        etfPodViewModel.etfPodListSessionLiveData.observe(mContext) { history ->
            history ?: return@observe
            // With no sessions there is nothing to show, so the row removes itself instead of
            // displaying an empty card.
            if (history.list.isEmpty()) {
                concatAdapter.removeAdapter(this)
                return@observe
            }
            // A new ArrayList with the same entries is handed over for storage, separate from the
            // list instance kept in history.
            etfPodViewModel.deleteAndSaveDataInDataBase(ArrayList(history.list))
            // Clearing isLoading before submitting matters: otherwise the rebind would call
            // getAccuroFitSessionHistory again, and each reply would trigger another request.
            history.isLoading = false
            submitList(listOf(history))
        }
        // Any error message, whatever it says, removes the row.
        etfPodViewModel.onMessageError.observe(mContext) {
            concatAdapter.removeAdapter(this)
        }
    }

    inner class EtfWorkoutViewHolder(private val etfWorkoutHolder: HomeEtfAdapterRowBinding) :
        RecyclerView.ViewHolder(etfWorkoutHolder.root) {
        fun bind(history: AccuroFitSessionHistoryInfo) = with(etfWorkoutHolder) {
            // The progress bar and the icon swap with isLoading, so only one of them is ever
            // visible.
            workOutHistoryProgressBar.visibility = if (history.isLoading) View.VISIBLE else View.GONE
            workOutHistoryIcon.visibility = if (history.isLoading) View.GONE else View.VISIBLE
            val lastWorkout = history.list.firstOrNull()
            // Empty class names and the literal text "null" are dropped. The label then stands
            // alone, with no trailing bullet.
            val className = lastWorkout?.className?.takeIf { it.isNotEmpty() && it != "null" }
            // listOfNotNull followed by joinToString with a bullet gives "label • class" when a
            // class name exists, and just the label otherwise.
            workOutDetailTextView.text = listOfNotNull(mContext.resources.getString(R.string.labelLastWorkout), className)
                .joinToString(" \u2022 ")
            // The date comes from the first class member's workoutStartTime. With no workout or no
            // members the field is set to an empty string.
            dateValueTextView.text = lastWorkout?.classMembers?.firstOrNull()?.let {
                convertLongTimeToString(it.workoutStartTime, DateFormat.DateFormat30.value)
            }.orEmpty()
            // The request is made from bind, so the history is fetched only once the row is
            // actually shown.
            if (history.isLoading) etfPodViewModel.getAccuroFitSessionHistory()
            etfPodWorkoutDetailCardView.setOnSingleClickListener {
                mContext.startActivity(Intent(mContext, EtfPodWorkoutDetailsActivity::class.java))
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EtfWorkoutViewHolder(
        HomeEtfAdapterRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: EtfWorkoutViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Whole-object equality serves as both identity and content, so each new history replaces the
     * single row.
     */
    private class EtfWorkoutDiffCallBack : DiffUtil.ItemCallback<AccuroFitSessionHistoryInfo>() {
        override fun areItemsTheSame(oldItem: AccuroFitSessionHistoryInfo, newItem: AccuroFitSessionHistoryInfo) = oldItem == newItem
        override fun areContentsTheSame(oldItem: AccuroFitSessionHistoryInfo, newItem: AccuroFitSessionHistoryInfo) = oldItem == newItem
    }
}
