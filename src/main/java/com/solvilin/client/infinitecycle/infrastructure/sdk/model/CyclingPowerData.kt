/*
 * Holds a cycling power device's data: the feature and last measurement characteristic results
 * plus a crank rate, each nullable. EMPTY has all three null.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.model

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerFeature
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement

data class CyclingPowerData(
    val feature: CharacteristicResult<CyclingPowerFeature>?,
    val lastMeasurement: CharacteristicResult<CyclingPowerMeasurement>?,
    val crankRpm: Double?,
) {
    companion object {
        val EMPTY = CyclingPowerData(null, null, null)
    }
}
