/*
 * Links each supported profile to its GATT service UUID. The contains operator lets code write
 * device in DeviceProfile.HEART_RATE, which passes the profile's UUID to the contains extension on
 * BluetoothDevice.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.model

import android.bluetooth.BluetoothDevice

import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.CyclingPowerGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.util.contains

import java.util.UUID

enum class DeviceProfile(val serviceUuid: UUID) {

    CYCLING_POWER(CyclingPowerGatt.SERVICE_UUID),
    HEART_RATE(HeartRateGatt.SERVICE_UUID),
    ;

    operator fun contains(device: BluetoothDevice) = device.contains(serviceUuid)
}
