/*
 * Holds at most one EvoltScanInfo inside a ConcatAdapter on Home, and drives its own loading. An
 * item with isLoading set shows a progress bar and requests records from bind. Every reply on
 * evoltLiveData is resubmitted, unless it is finished and has no scans; in that case, or on any
 * error message, the adapter removes itself from concatAdapter. Once loaded, the card shows the
 * first scan's four values and passes the full scan list, serialised, to GraphActivity.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.databinding.EvoltBannerBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.EvoltIndexInfoActivity
import com.solvilin.client.view.activity.GraphActivity
import com.solvilin.client.view.fragment.EvoltType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.home.EvoltViewModel
import java.text.DecimalFormat

/**
 * The member's latest Evolt body scan (weight, lean body mass, body fat, visceral fat); each tile
 * opens the graph of that measure over all scans. The banner removes itself from the ConcatAdapter
 * when the member has no scans.
 */
class HomeEvoltBannerAdapter(
    private val mContext: FragmentActivity,
    private val evoltViewModel: EvoltViewModel,
    private val concatAdapter: ConcatAdapter
) : ListAdapter<EvoltScanInfo, HomeEvoltBannerAdapter.EvoltBannerViewHolder>(EvoltDiffCallBack()) {

    /**
     * Both observers are registered once, at construction, and are bound to the activity's
     * lifecycle.
     */
    init {
        evoltViewModel.evoltLiveData.observe(mContext) { scans ->
            if (scans != null) {
                // A still-loading reply is submitted as well, since that is what triggers the
                // fetch in bind. Only a finished reply whose data is null or empty removes the
                // banner.
                if (!scans.isLoading && scans.data.isNullOrEmpty()) concatAdapter.removeAdapter(this)
                else submitList(listOf(scans))
            }
        }
        // Any error message removes the banner, whatever state it was in.
        evoltViewModel.onMessageError.observe(mContext) {
            concatAdapter.removeAdapter(this)
        }
    }

    inner class EvoltBannerViewHolder(private val evoltBannerHolder: EvoltBannerBlockBinding) :
        RecyclerView.ViewHolder(evoltBannerHolder.root) {
        fun bind(scanInfo: EvoltScanInfo) = with(evoltBannerHolder) {
            // The infinity layout is hidden in both the loading and the loaded state.
            mainInfinityLayout.visibility = View.GONE
            if (scanInfo.isLoading) {
                evoltProgressBar.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the content's space in the layout while the
                // progress bar shows.
                mainEvoltLayout.visibility = View.INVISIBLE
                // Each bind of a loading item requests the records again. The result comes back
                // through the evoltLiveData observer in init.
                evoltViewModel.getEvoltRecords()
                return@with
            }
            evoltProgressBar.visibility = View.GONE
            mainEvoltLayout.visibility = View.VISIBLE
            blockTitle.text = mContext.resources.getString(R.string.labelBodyScan)
            tvWeightTitle.text = mContext.resources.getString(R.string.labelWeightKg)
            tvLbmTitle.text = mContext.resources.getString(R.string.labelLeanBodyMass)
            tvBodyFatPercentTitle.text = mContext.resources.getString(R.string.labelBodyFat)
            tvVflTitle.text = mContext.resources.getString(R.string.labelVisceralFat)
            // Evolt lists the newest scan first.
            val latest = scanInfo.data!![0]
            // The ###.# pattern keeps at most one decimal and drops a trailing zero. For example,
            // 72.46 shows as 72.5 and 70.0 as 70.
            val format = DecimalFormat("###.#")
            tvWeightAmount.text = format.format(latest.weightResult)
            tvLbmAmount.text = format.format(latest.leanBodyMassResult)
            tvBodyFatPercentAmount.text = format.format(latest.bodyFatPercentage)
            // Visceral fat is shown through plain toString, without the one-decimal format used
            // for the other three values.
            tvVflAmount.text = latest.visceralFatLevel.toString()
            seeAllResults.text = mContext.resources.getString(R.string.evoltIndexInfoTitle)
            seeAllResults.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // The scan list is serialised once per bind and shared by all four tiles, so
            // GraphActivity always receives every scan rather than just the latest.
            val results = Gson().toJson(scanInfo.data)
            // openGraph is local so it can capture results. Each tile differs only in the
            // EvoltType, whose value travels as graphType.
            fun openGraph(type: EvoltType) {
                val intent = Intent(mContext, GraphActivity::class.java)
                intent.putExtra("evoltResultList", results)
                intent.putExtra("graphType", type.value)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            weightLayout.setOnSingleClickListener { openGraph(EvoltType.Weight) }
            lbmLayout.setOnSingleClickListener { openGraph(EvoltType.LBM) }
            bodyFatLayout.setOnSingleClickListener { openGraph(EvoltType.BodyFat) }
            vflLayout.setOnSingleClickListener { openGraph(EvoltType.VFL) }
            // See all opens the Evolt index information screen, which receives no scan data.
            seeAllResults.setOnSingleClickListener {
                mContext.startActivity(Intent(mContext, EvoltIndexInfoActivity::class.java))
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EvoltBannerViewHolder(
        EvoltBannerBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: EvoltBannerViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Whole-object equality serves as both identity and content, so every new reply replaces the
     * single banner row.
     */
    private class EvoltDiffCallBack : DiffUtil.ItemCallback<EvoltScanInfo>() {
        override fun areItemsTheSame(oldItem: EvoltScanInfo, newItem: EvoltScanInfo) = oldItem == newItem
        override fun areContentsTheSame(oldItem: EvoltScanInfo, newItem: EvoltScanInfo) = oldItem == newItem
    }
}
