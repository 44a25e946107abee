/*
 * Maps a heart rate measurement to display text by delegating to the shared convertToText
 * extension, so every caller gets that extension's formatting.
 */
package com.solvilin.client.infinitecycle.presentation.device

import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement
import com.solvilin.client.infinitecycle.presentation.common.convertToText

/**
 * Stateless singleton so one instance can be passed wherever a heart-rate-to-text mapping is
 * expected.
 */
object HeartRateMeasurementToText : (HeartRateMeasurement) -> String {
    override fun invoke(measurement: HeartRateMeasurement): String {
        return measurement.convertToText()
    }
}
