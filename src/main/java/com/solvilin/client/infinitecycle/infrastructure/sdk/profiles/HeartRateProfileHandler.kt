/*
 * Registers itself as the Heart Rate callback on the hub. configure records whether the service
 * exists and starts the notification enable in one step, keeping onConfigured until the descriptor
 * write reports back. Each measurement replaces data as a whole, carrying calories forward when it
 * has no energy field.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.profiles

import com.solvilin.client.infinitecycle.infrastructure.ble.GattServiceHub
import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGattCallback
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.HeartRateData

/**
 * Turns on Heart Rate measurement notifications and keeps the latest measurement, with the
 * calories of the energy the sensor reports as expended.
 */
internal class HeartRateProfileHandler(
    gattHub: GattServiceHub,
    private val onChanged: () -> Unit
) : ProfileHandler, HeartRateGattCallback {

    private val heartRateGatt = gattHub.createHeartRateGatt(this)
    private var onConfigured: (() -> Unit)? = null

    var serviceAvailable: Boolean? = null
        private set
    var data = HeartRateData.EMPTY
        private set

    override fun configure(onConfigured: () -> Unit): Boolean {
        serviceAvailable = heartRateGatt.service != null
        onChanged()
        // Returns false without keeping onConfigured when the service is absent or the write
        // cannot start.
        if (serviceAvailable != true || !heartRateGatt.setMeasurementNotification(true)) return false
        this.onConfigured = onConfigured
        return true
    }

    override fun reset() {
        onConfigured = null
    }

    override fun onHeartRateMeasurement(result: CharacteristicResult<HeartRateMeasurement>) {
        // 4184 J make one (kilo)calorie; a measurement without energy keeps the last value.
        val joules = ((result as? CharacteristicResult.Success)?.data)?.energyExpendedJoules
        // For example, 8368 J gives 2.0; a failed parse also keeps the previous calories.
        data = HeartRateData(result, joules?.let { it / JOULES_PER_CALORIE } ?: data.calories)
        onChanged()
    }

    override fun onHeartRateMeasurementNotificationSet(result: DescriptorResult<Boolean>) {
        // Any outcome finishes the setup; onConfigured is cleared before the call so done runs
        // once.
        val done = onConfigured ?: return
        onConfigured = null
        done()
    }

    companion object {
        private const val JOULES_PER_CALORIE = 4184.0
    }
}
