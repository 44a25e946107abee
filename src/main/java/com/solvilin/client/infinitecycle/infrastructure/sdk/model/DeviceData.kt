/*
 * Describes what is known about the device for one profile. NoDevice carries only the profile and
 * returns null for state, device and service availability. DevicePresent adds the device, its
 * state and service data of type T.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.model

import android.bluetooth.BluetoothDevice

internal sealed class DeviceData<out T> {

    abstract val profile: DeviceProfile
    abstract val connectionState: ConnectionState?
    abstract val device: BluetoothDevice?
    abstract val serviceAvailable: Boolean?

    data class NoDevice<out T>(
        override val profile: DeviceProfile,
    ) : DeviceData<T>() {
        override val connectionState: ConnectionState? = null
        override val device: BluetoothDevice? = null
        override val serviceAvailable: Boolean? = null
    }

    data class DevicePresent<out T>(
        override val profile: DeviceProfile,
        override val device: BluetoothDevice,
        override val connectionState: ConnectionState,
        override val serviceAvailable: Boolean?,
        val serviceData: T,
    ) : DeviceData<T>()

    /**
     * One constant per profile, each typed with that profile's data class.
     */
    companion object {
        val NO_CYCLING_POWER_DEVICE = NoDevice<CyclingPowerData>(DeviceProfile.CYCLING_POWER)
        val NO_HEART_RATE_DEVICE = NoDevice<HeartRateData>(DeviceProfile.HEART_RATE)
    }
}
