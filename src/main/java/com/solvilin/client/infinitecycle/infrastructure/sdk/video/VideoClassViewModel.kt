/*
 * Maps the coordinator's two per-profile LiveData into display values. Each reading unwraps
 * DevicePresent, casts its serviceData to the profile's data type and takes the field from a
 * successful measurement, or null otherwise. The error LiveData pass the same snapshot through
 * error, so a reading and its error always come from one DeviceData value.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.sdk.IcBleCoordinator
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.ConnectionState
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.CyclingPowerData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceData
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.HeartRateData

/**
 * The live readings shown over the class video, each null while not available, and per device
 * the reason it has none.
 */
class VideoClassViewModel(bleCoordinator: IcBleCoordinator) : ViewModel() {

    private val cyclingPower = bleCoordinator.getLiveData(DeviceProfile.CYCLING_POWER)
    private val heartRate = bleCoordinator.getLiveData(DeviceProfile.HEART_RATE)

    val instantaneousPowerLiveData: LiveData<Int?> = cyclingPower.map {
        // Null when there is no device, no measurement yet, or a failed one; a ParseError result
        // gives null, for example.
        it.cyclingPowerData()?.lastMeasurement?.data()?.instantaneousPowerWatts
    }
    /**
     * crankRpm is kept by the handler, so it can stay set while the latest measurement has failed.
     */
    val crankRpmLiveData: LiveData<Double?> = cyclingPower.map { it.cyclingPowerData()?.crankRpm }
    val heartRateLiveData: LiveData<Int?> = heartRate.map {
        it.heartRateData()?.lastMeasurement?.data()?.heartRateBpm
    }
    val caloriesLiveData: LiveData<Double?> = heartRate.map { it.heartRateData()?.calories }
    val cyclingPowerErrorLiveData: LiveData<VideoClassDeviceError?> = cyclingPower.map {
        it.error(it.cyclingPowerData()?.lastMeasurement)
    }
    val heartRateErrorLiveData: LiveData<VideoClassDeviceError?> = heartRate.map {
        it.error(it.heartRateData()?.lastMeasurement)
    }

    /**
     * as? is used instead of a cast, so a snapshot of the wrong type gives null rather than an
     * exception.
     */
    private fun DeviceData<*>.cyclingPowerData() =
        (this as? DeviceData.DevicePresent<*>)?.serviceData as? CyclingPowerData

    private fun DeviceData<*>.heartRateData() =
        (this as? DeviceData.DevicePresent<*>)?.serviceData as? HeartRateData

    private fun <T> CharacteristicResult<T>.data() = (this as? CharacteristicResult.Success<T>)?.data

    /**
     * A device that is absent or not connected comes first, then a missing service, then a
     * measurement not (yet) read.
     */
    private fun DeviceData<*>.error(measurement: CharacteristicResult<*>?) = when {
        connectionState != ConnectionState.CONNECTED -> VideoClassDeviceError.DEVICE_DISCONNECTED
        // Only false counts; null, meaning not checked yet, falls through to the measurement
        // check.
        serviceAvailable == false -> VideoClassDeviceError.SERVICE_UNAVAILABLE
        // A null measurement also fails the is-check, so having no measurement yet gives
        // MEASUREMENT_UNAVAILABLE.
        measurement !is CharacteristicResult.Success<*> -> VideoClassDeviceError.MEASUREMENT_UNAVAILABLE
        else -> null
    }
}
