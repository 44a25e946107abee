/*
 * Gathers the widgets of one device card from the BLE screen binding, so callers can handle the
 * cycling power card and the heart rate card through one type. getViews picks a private builder by
 * profile, and each builder pulls its card's widgets out of the binding. The returned object only
 * holds references to views the binding already owns.
 */
package com.solvilin.client.infinitecycle.presentation.main

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvilin.client.databinding.ActivityBleScreenBinding
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile

/**
 * Each field names the same widget role on either card, so code written against this class works
 * for both profiles.
 */
class DeviceCardViews(
    val cardView: ConstraintLayout,
    val textViewDevice: TextView,
    val textViewDeviceName: TextView,
    val textViewDeviceAddress: TextView,
    val textViewConnectionStatus: TextView,
    val progressBarConnectionStatus: ProgressBar,
    val textViewServiceAvailable: TextView,
    val buttonAdd: Button,
    val buttonConnect: Button,
    val buttonDisconnect: Button,
    val buttonRemove: Button
) {
    companion object {
        fun getViews(
            profile: DeviceProfile,
            binding: ActivityBleScreenBinding
        ): DeviceCardViews {
            // The when has no else branch, so it must stay exhaustive: a new DeviceProfile value
            // will not compile here until a builder for its card exists.
            return when (profile) {
                DeviceProfile.CYCLING_POWER -> getCyclingPowerViews(binding)
                DeviceProfile.HEART_RATE -> getHeartRateViews(binding)
            }
        }

        /**
         * Every view must come from the cycling power card; a heart rate widget here would wire
         * this card's actions to the other card.
         */
        private fun getCyclingPowerViews(
            binding: ActivityBleScreenBinding
        ): DeviceCardViews = DeviceCardViews(
            cardView = binding.cardCyclingPowerDevice,
            textViewDevice = binding.textViewCyclingPowerDevice,
            textViewDeviceName = binding.textViewCpDeviceName,
            textViewDeviceAddress = binding.textViewCpDeviceAddress,
            textViewConnectionStatus = binding.textViewCpConnectionStatus,
            progressBarConnectionStatus = binding.progressBarCpConnectionStatus,
            textViewServiceAvailable = binding.textViewCyclingPowerAvailable,
            buttonAdd = binding.buttonAddCyclingPower,
            buttonConnect = binding.buttonConnectCyclingPower,
            buttonDisconnect = binding.buttonDisconnectCyclingPower,
            buttonRemove = binding.buttonRemoveCyclingPower
        )

        /**
         * Builds the same roles from the heart rate card; a field added to the constructor must be
         * set in both builders.
         */
        private fun getHeartRateViews(
            binding: ActivityBleScreenBinding
        ): DeviceCardViews = DeviceCardViews(
            cardView = binding.cardHeartRateDevice,
            textViewDevice = binding.textViewHeartRateDevice,
            textViewDeviceName = binding.textViewHrDeviceName,
            textViewDeviceAddress = binding.textViewHrDeviceAddress,
            textViewConnectionStatus = binding.textViewHrConnectionStatus,
            progressBarConnectionStatus = binding.progressBarHrConnectionStatus,
            textViewServiceAvailable = binding.textViewHeartRateAvailable,
            buttonAdd = binding.buttonAddHeartRate,
            buttonConnect = binding.buttonConnectHeartRate,
            buttonDisconnect = binding.buttonDisconnectHeartRate,
            buttonRemove = binding.buttonRemoveHeartRate
        )
    }
}
