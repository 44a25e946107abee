/*
 * Pod screens hand each user action to their host as plain data and views.
 */
package com.solvilin.client.view.callbacks

import android.widget.TextView
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.data.response.PrivateInstructorTimesInfo

/**
 * The ETF pod screens' callbacks: a pod code entered, a workout or pod slot picked, a heart-rate
 * device chosen, the pod scanner asked for.
 */
interface EtfListener {
    /**
     * Passes the site ID along with the pod site data for the entered code.
     */
    fun submitPodCode(siteId: String, siteData: PodSiteData)
    /**
     * The flag tells whether the picked workout came from history.
     */
    fun onSelectItem(isHistoryItem: Boolean, etfPdSessionDataInfo: AccuroFitSessionDataInfo)
    /**
     * Passes the tapped slot's TextView together with its selection state and slot data.
     */
    fun onPodSlotRecyclerClick(isSelected: Boolean, podSlotInfo: PrivateInstructorTimesInfo, textView: TextView)
    /**
     * Passes the checkbox that was selected last.
     */
    fun onPodSlotViewClick(lastSelectedCheckboxBtn: SmoothCheckBox)
    /**
     * Only the device's BLE name is passed.
     */
    fun selectedBleDevice(deviceBleName: String)
    fun openPodScanScreen()
}
