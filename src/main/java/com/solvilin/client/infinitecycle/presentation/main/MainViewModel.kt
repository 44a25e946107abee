/*
 * Passes the bike-sensor screen's card events to the BLE coordinator and exposes its per-profile
 * LiveData for cycling power and heart rate. Both LiveData fields are fetched once, at
 * construction, so the view observes the same objects for the view model's whole life. Removing a
 * device is expressed as setting that profile's device to null.
 */
package com.solvilin.client.infinitecycle.presentation.main

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.ViewModel

import com.solvilin.client.infinitecycle.infrastructure.sdk.IcBleCoordinator
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile

/**
 * The device cards of the bike-sensor screen: each profile's device state, and the card buttons'
 * actions.
 */
internal class MainViewModel(private val bleCoordinator: IcBleCoordinator) : ViewModel() {

    val cyclingPowerLiveData = bleCoordinator.getLiveData(DeviceProfile.CYCLING_POWER)
    val heartRateLiveData = bleCoordinator.getLiveData(DeviceProfile.HEART_RATE)

    fun onDeviceAdded(profile: DeviceProfile, device: BluetoothDevice) {
        bleCoordinator.setDevice(profile, device)
    }

    fun onDeviceRemoved(profile: DeviceProfile) {
        bleCoordinator.setDevice(profile, null)
    }

    fun onConnectButtonClicked(profile: DeviceProfile) {
        bleCoordinator.reconnect(profile)
    }

    fun onDisconnectButtonClicked(profile: DeviceProfile) {
        bleCoordinator.disconnect(profile)
    }
}
