/*
 * Holds a heart rate device's data: the last measurement characteristic result and a calorie
 * value, both nullable. EMPTY sets both to null.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.model

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement

data class HeartRateData(
    val lastMeasurement: CharacteristicResult<HeartRateMeasurement>?,
    val calories: Double?,
) {
    companion object {
        val EMPTY = HeartRateData(null, null)
    }
}
