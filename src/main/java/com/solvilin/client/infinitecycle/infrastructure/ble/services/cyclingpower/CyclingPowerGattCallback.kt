/*
 * Receives this service's feature, measurement and notification results; CyclingPowerGatt hands it
 * to its callback processor, and every method has an empty default body.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerFeature
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement

/**
 * Callback methods do nothing by default - override the ones you need.
 */
interface CyclingPowerGattCallback {

    fun onCyclingPowerFeature(
        result: CharacteristicResult<CyclingPowerFeature>
    ) {
    }

    fun onCyclingPowerMeasurement(
        result: CharacteristicResult<CyclingPowerMeasurement>
    ) {
    }

    /**
     * Takes a descriptor result, matching the descriptor write that setMeasurementNotification
     * starts.
     */
    fun onCyclingPowerMeasurementNotificationSet(
        result: DescriptorResult<Boolean>
    ) {
    }

}
