/*
 * Registers itself on the hub as the Cycling Power callback, so parsed results arrive in the
 * methods below. configure records whether the service exists, then runs a chain of steps: the
 * feature read, its result, the notification enable, its descriptor result, and finally
 * onConfigured. Each step starts only after the previous result has arrived. A non-null
 * onConfigured marks a setup in progress. Every data change calls onChanged so the coordinator
 * publishes again.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.profiles

import com.solvilin.client.infinitecycle.infrastructure.ble.GattServiceHub
import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerFeature
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.RevolutionData
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.CyclingPowerGattCallback
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.CyclingPowerData

/**
 * Reads the Cycling Power feature, then turns on measurement notifications (one GATT operation at
 * a time), and keeps the latest readings with the crank cadence worked out between two
 * measurements.
 */
internal class CyclingPowerProfileHandler(
    gattHub: GattServiceHub,
    private val onChanged: () -> Unit
) : ProfileHandler, CyclingPowerGattCallback {

    /**
     * Created in the constructor with this as the callback, so results can arrive as soon as the
     * handler exists.
     */
    private val cyclingPowerGatt = gattHub.createCyclingPowerGatt(this)
    private var onConfigured: (() -> Unit)? = null

    var serviceAvailable: Boolean? = null
        private set
    var data = CyclingPowerData.EMPTY
        private set

    override fun configure(onConfigured: () -> Unit): Boolean {
        serviceAvailable = cyclingPowerGatt.service != null
        onChanged()
        if (serviceAvailable != true) return false
        this.onConfigured = onConfigured
        // If the feature read cannot start, the enable is tried at once; for example, a read that
        // returns false and an enable that returns true give true, with setup pending on the
        // descriptor write.
        return cyclingPowerGatt.readFeature() || enableMeasurementNotification()
    }

    override fun reset() {
        // Results still update data after a reset; only the pending completion is dropped.
        onConfigured = null
    }

    private fun enableMeasurementNotification(): Boolean {
        if (cyclingPowerGatt.setMeasurementNotification(true)) return true
        // Clearing it here means a failed start never leads to onConfigured being called.
        onConfigured = null
        return false
    }

    override fun onCyclingPowerFeature(result: CharacteristicResult<CyclingPowerFeature>) {
        data = data.copy(feature = result)
        onChanged()
        // A feature result that arrives outside a setup only updates data.
        if (onConfigured != null && !enableMeasurementNotification()) finish()
    }

    override fun onCyclingPowerMeasurement(result: CharacteristicResult<CyclingPowerMeasurement>) {
        // previous must be taken before data is replaced below.
        val previous = ((data.lastMeasurement as? CharacteristicResult.Success)?.data)?.crankRevolutionData
        val current = ((result as? CharacteristicResult.Success)?.data)?.crankRevolutionData
        // Cadence needs two crank events; without a new one the last cadence stays.
        val crankRpm = if (previous != null && current != null) {
            RevolutionData.calculateRpm(previous, current) ?: data.crankRpm
        } else {
            data.crankRpm
        }
        data = data.copy(lastMeasurement = result, crankRpm = crankRpm)
        onChanged()
    }

    override fun onCyclingPowerMeasurementNotificationSet(result: DescriptorResult<Boolean>) {
        // Any outcome, even a GATT error, ends the setup; the result itself is not stored.
        finish()
    }

    private fun finish() {
        // Cleared before the call, so a second result cannot run onConfigured twice, and done can
        // store a new one without it being wiped.
        val done = onConfigured ?: return
        onConfigured = null
        done()
    }
}
