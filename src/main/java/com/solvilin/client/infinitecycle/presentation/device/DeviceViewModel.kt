/*
 * Exposes one profile's device data from the coordinator as LiveData for the UI, and forwards
 * connect and disconnect clicks to the coordinator for that same profile.
 */
package com.solvilin.client.infinitecycle.presentation.device

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.solvilin.client.infinitecycle.infrastructure.sdk.IcBleCoordinator
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile

internal class DeviceViewModel(
    private val profile: DeviceProfile,
    private val bleCoordinator: IcBleCoordinator
) : ViewModel() {
    val deviceDataLiveData = MediatorLiveData<DeviceData.DevicePresent<*>>()

    init {
        deviceDataLiveData.addSource(bleCoordinator.getLiveData(profile)) { data ->
            if (data is DeviceData.DevicePresent<*>) {
                deviceDataLiveData.value = data
            }
        }
    }

    fun onConnectClicked() {
        bleCoordinator.reconnect(profile)
    }

    fun onDisconnectClicked() {
        bleCoordinator.disconnect(profile)
    }
}
