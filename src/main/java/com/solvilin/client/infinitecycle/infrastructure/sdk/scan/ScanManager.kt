/*
 * Starts and stops the platform LE scanner around a main-thread Handler. Results and failures from
 * the scan callback are posted to the main looper, where the address-keyed map and both LiveData
 * are updated; a delayed runnable ends the scan. State lives in stateLiveData and is read back
 * through state. startScan and stopScan use LiveData setValue, so they must be called on the main
 * thread.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Runs one timed BLE scan at a time and publishes what it finds, one result per device address (a
 * newer result of the same device replaces the older one). The caller checks the permissions and
 * that Bluetooth is on.
 */
@SuppressLint("MissingPermission")
class ScanManager(private val bluetoothAdapter: BluetoothAdapter?) {

    val stateLiveData = MutableLiveData(ScanState.IDLE)

    /**
     * LinkedHashMap keeps the order in which devices were first seen; a newer result for the same
     * address keeps its place.
     */
    private val results = LinkedHashMap<String, ScanResult>()
    private val _resultsLiveData = MutableLiveData<List<ScanResult>>(emptyList())
    val resultsLiveData: LiveData<List<ScanResult>> = _resultsLiveData

    val state: ScanState
        get() = stateLiveData.value ?: ScanState.IDLE

    private val handler = Handler(Looper.getMainLooper())
    private val scanTimeout = Runnable { stopScan() }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handler.post {
                results[result.device.address] = result
                // A new list each time, so observers get a snapshot that later map changes cannot
                // alter.
                _resultsLiveData.value = results.values.toList()
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // A failed scan goes through stopScan, which sets the state back to IDLE.
            handler.post { stopScan() }
        }
    }

    /**
     * Clears the last results and scans until [durationMillis] pass or [stopScan] is called. Does
     * nothing without a Bluetooth LE scanner (Bluetooth off or absent).
     */
    fun startScan(durationMillis: Long) {
        // Returns before touching results, so without a scanner the old results remain.
        val scanner = bluetoothAdapter?.bluetoothLeScanner ?: return
        results.clear()
        _resultsLiveData.value = emptyList()
        scanner.startScan(scanCallback)
        stateLiveData.value = ScanState.SCANNING
        handler.postDelayed(scanTimeout, durationMillis)
    }

    fun stopScan() {
        // The timeout is removed first, so a manual stop leaves no pending runnable.
        handler.removeCallbacks(scanTimeout)
        // Calls made after the scan has ended return here.
        if (state != ScanState.SCANNING) return
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        stateLiveData.value = ScanState.IDLE
    }
}
