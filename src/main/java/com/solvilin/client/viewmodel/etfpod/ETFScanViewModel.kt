/*
 * Runs a ten-second Bluetooth LE scan and gathers names of devices whose advertised service UUIDs
 * mention 180d. launchScan flags loading, starts the scan in mainScope, waits on a delay job, then
 * stops it and clears the flag. Meanwhile the inner ScanCallback handles each result on the main
 * thread, appending new names to the shared deviceList and posting that same list.
 */
package com.solvilin.client.viewmodel.etfpod

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ETFScanViewModel(
    application: Application
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ETFScanViewModel"

        /**
         * No filters, so every advertiser is reported and the 180d check happens in onScanResult.
         */
        private val SCAN_FILTERS = emptyList<ScanFilter>()
        private val SCAN_SETTINGS = ScanSettings
            .Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        fun provideBluetoothManager(context: Context): BluetoothManager {
            return context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }

    }

    /**
     * Holds the pending wait only while a scan runs; null afterwards.
     */
    private var delayJob: Job? = null

    val bluetoothManager: BluetoothManager =
        provideBluetoothManager(application.applicationContext)
    val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
    val bluetoothLeScanner: BluetoothLeScanner? = bluetoothAdapter?.bluetoothLeScanner

    internal val _scanDeviceListData = MutableLiveData<ArrayList<String>?>(null)
    val scanDeviceListLiveData: LiveData<ArrayList<String>?> = _scanDeviceListData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val mainScope = MainScope()

    /**
     * Never cleared here, so names from an earlier launchScan carry into the next; the LiveData
     * holds this same instance.
     */
    internal var deviceList = ArrayList<String>()

    fun launchScan() {
        // Falls back to the adapter's current scanner; with none it returns before loading is
        // flagged.
        val bluetoothLeScanner = bluetoothLeScanner ?: bluetoothAdapter?.bluetoothLeScanner ?: return
        _isViewLoading.postValue(true)

        mainScope.launch {
            val scanCallback = ScanCallback()

            delayJob = async {
                delay(10000)
            }
            bluetoothLeScanner.startScan(SCAN_FILTERS, SCAN_SETTINGS, scanCallback)

            delayJob?.join()
            delayJob = null

            // Needs the same callback instance given to startScan to stop that scan.
            bluetoothLeScanner.stopScan(scanCallback)

            _isViewLoading.postValue(false)
        }

    }

    inner class ScanCallback : android.bluetooth.le.ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            Log.e(TAG, "Scan failed. errorCode = $errorCode")

            super.onScanFailed(errorCode)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            // Main keeps deviceList and setValue on one thread; a null record or UUID list
            // stringifies to "null" and takes the else branch.
            mainScope.launch(Dispatchers.Main) {
                // 180d: Heart Rate service UUID
                if (result.scanRecord?.serviceUuids.toString().contains("180d")) {
                    val deviceName = result.device.name ?: "N/A"
                    // Deduplicates by name, so several unnamed devices collapse into one "N/A"
                    // entry.
                    if (deviceList.contains(deviceName).not()) {
                        deviceList.add(deviceName)
                        _scanDeviceListData.value = deviceList

                    }
                } else {
                    // Re-posts the unchanged list, notifying observers even for non-matching
                    // devices.
                    _scanDeviceListData.value = deviceList
                }
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
        }
    }

}
