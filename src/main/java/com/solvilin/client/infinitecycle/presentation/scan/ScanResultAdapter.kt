/*
 * Feeds BLE scan results into a RecyclerView, creating each row holder with the fixed target
 * profile and click callback, then binding the result at each position. The diff callback treats
 * two results as the same row when their device addresses match, so a newer result for a known
 * device updates that row instead of adding another.
 */
package com.solvilin.client.infinitecycle.presentation.scan

import android.bluetooth.le.ScanResult
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.util.extensions.inflateWithoutAttaching

/**
 * RecyclerView adapter for showing scan results.
 */
class ScanResultAdapter(private val targetProfile: DeviceProfile,
                        private val onResultClicked: ((ScanResult) -> Unit)) :
        ListAdapter<ScanResult, ScanResultViewHolder>(ScanResultDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanResultViewHolder =
            ScanResultViewHolder(parent.inflateWithoutAttaching(), targetProfile, onResultClicked)

    override fun onBindViewHolder(holder: ScanResultViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    object ScanResultDiffCallback : DiffUtil.ItemCallback<ScanResult>() {
        override fun areItemsTheSame(
                oldItem: ScanResult,
                newItem: ScanResult
        ): Boolean =
                oldItem.device.address == newItem.device.address

        /**
         * Content equality follows ScanResult.equals, and when it reports a difference, the row
         * with the same address is rebound in place.
         */
        override fun areContentsTheSame(
                oldItem: ScanResult,
                newItem: ScanResult
        ): Boolean =
                oldItem == newItem
    }
}
