/*
 * Passes scan state and results from ScanManager to the scan screen and makes the single scan
 * button start or stop a scan depending on the current state.
 */
package com.solvilin.client.infinitecycle.presentation.scan

import android.bluetooth.le.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.infrastructure.sdk.scan.ScanManager
import com.solvilin.client.infinitecycle.infrastructure.sdk.scan.ScanState

class ScanViewModel(internal val targetProfile: DeviceProfile,
                    private val scanManager: ScanManager) : ViewModel() {

    val stateLiveData: androidx.lifecycle.MutableLiveData<ScanState> = scanManager.stateLiveData

    // Devices providing the target service come first
    val resultsLiveData: LiveData<List<ScanResult>> = scanManager.resultsLiveData.map { results ->
        results.sortedByDescending { targetProfile.contains(it.device) }
    }

    /**
     * Presses in any state other than IDLE or SCANNING are ignored.
     */
    fun onScanButtonPressed() {
        when (scanManager.state) {
            // Each scan started here is given SCAN_DURATION_MILLIS, 15 000 ms, as its duration.
            ScanState.IDLE -> scanManager.startScan(SCAN_DURATION_MILLIS)
            ScanState.SCANNING -> scanManager.stopScan()
            else -> { } // Nothing to do
        }
    }

    companion object {
        private const val SCAN_DURATION_MILLIS: Long = 15_000
    }
}
