/*
 * Receives Heart Rate results from HeartRateCallbackProcessor, on the thread of the GATT event;
 * HeartRateProfileHandler implements both methods.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement

/**
 * Callback methods do nothing by default - override the ones you need.
 */
interface HeartRateGattCallback {

    /**
     * Called for each measurement notification; the result may hold a failure rather than parsed
     * data.
     */
    fun onHeartRateMeasurement(
        result: CharacteristicResult<HeartRateMeasurement>
    ) {
    }

    /**
     * Receives the outcome of the descriptor write started by setMeasurementNotification.
     */
    fun onHeartRateMeasurementNotificationSet(
        result: DescriptorResult<Boolean>
    ) {
    }
}
