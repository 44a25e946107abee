/*
 * Keeps a single selection in selectedDeviceName and redraws every row whenever it changes.
 * Tapping either the checkbox or the whole row goes through select. select stores the name, tells
 * etfListener, asks etfPodViewModel to re-evaluate the link button, and refreshes the list.
 */
package com.solvilin.client.view.adapters.etfpod

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.databinding.EtfPodLinkHrDeviceRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.callbacks.EtfListener
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel

/**
 * The heart-rate monitors found by a scan, by name; one can be picked, which is reported to the
 * listener and enables the link button.
 */
class ETFScanResultAdapter(
    private val mContext: Activity,
    private val etfListener: EtfListener,
    private val deviceList: ArrayList<String>,
    private val etfPodViewModel: EtfPodViewModel
) : RecyclerView.Adapter<ETFScanResultAdapter.DeviceViewHolder>() {

    /**
     * An empty name means nothing has been picked yet. Devices are matched by name alone, so two
     * scanned devices with the same name would both show as checked.
     */
    private var selectedDeviceName = ""

    inner class DeviceViewHolder(private val rowBinding: EtfPodLinkHrDeviceRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {

        fun bind(deviceName: String) {
            rowBinding.deviceNameTextView.text = deviceName
            rowBinding.icEtfPodBadge.setColorFilter(Color.parseColor(ColorHelper.secondaryColor))
            // The checked state is derived on every bind, so after a new selection the refresh
            // unchecks the previously selected row.
            rowBinding.checkboxBtn.setChecked(deviceName == selectedDeviceName)
            rowBinding.checkboxBtn.setOnClickListener { select(deviceName) }
            rowBinding.mainLayout.setOnClickListener { select(deviceName) }
        }
    }

    private fun select(deviceName: String) {
        selectedDeviceName = deviceName
        etfListener.selectedBleDevice(deviceName)
        etfPodViewModel.getButtonIsEnable(deviceName)
        // A full refresh is used because both the old and the new row change, and the old row's
        // position is not stored.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceViewHolder(
        EtfPodLinkHrDeviceRowBinding.inflate(LayoutInflater.from(mContext), parent, false)
    )

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(deviceList[position])
    }

    override fun getItemCount() = deviceList.size
}
