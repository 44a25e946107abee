/*
 * Renders one scan result row with the device name, address and RSSI, plus a label shown only when
 * the device matches the target profile. The label's text is picked once per holder from the
 * profile. Bind sets every view again each time, because a recycled holder still shows whatever
 * its previous row set.
 */
package com.solvilin.client.infinitecycle.presentation.scan

import android.bluetooth.le.ScanResult
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.ItemScanBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.util.extensions.NA
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * RecyclerView holder for individual scan results.
 * Displays device data and reports clicks on the result.
 */
class ScanResultViewHolder(private val view: ItemScanBinding,
                           private val targetProfile: DeviceProfile,
                           private val onResultClicked: ((ScanResult) -> Unit)) : RecyclerView.ViewHolder(view.root) {

    /**
     * With no else branch, this expression must cover every DeviceProfile case, so adding a
     * profile needs a new string here before it compiles.
     */
    private val targetServiceTextRes =
            when (targetProfile) {
                DeviceProfile.CYCLING_POWER -> R.string.cycling_power_service_provided
                DeviceProfile.HEART_RATE -> R.string.heart_rate_service_provided
            }

    init {
        view.textViewTargetService.setText(targetServiceTextRes)
    }

    fun bind(result: ScanResult) {
        val device = result.device
        val providesTargetService = targetProfile.contains(device)

        view.run {
            setCircleContainedDrawable(textViewRssi, Color.parseColor(ColorHelper.secondaryColor))
            textViewTargetService.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // A null, empty or blank name falls back to textViewDeviceName.NA, so the row never
            // shows an empty name.
            textViewDeviceName.text = device.name?.takeUnless { it.isNullOrBlank() } ?: textViewDeviceName.NA
            textViewDeviceAddress.text = device.address
            textViewRssi.text = result.rssi.toString()
            textViewTargetService.run {
                visibility = if (!providesTargetService) View.GONE else View.VISIBLE
            }
            // The listener is replaced on every bind, so a click reports the result this row
            // currently shows rather than one from an earlier row.
            itemScanLayout.setOnSingleClickListener {
                onResultClicked(result)
            }
        }
    }

    private fun resolveRssiBackground(cyclingPowerProvided: Boolean) =
            if (cyclingPowerProvided) R.drawable.bg_scan_rssi_cp else R.drawable.bg_scan_rssi_unknown
}
