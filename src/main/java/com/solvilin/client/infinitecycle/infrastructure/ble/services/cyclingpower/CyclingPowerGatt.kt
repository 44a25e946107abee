/*
 * Wraps a BluetoothGatt connection around one service and its feature and measurement
 * characteristics, found by short UUIDs expanded into the Bluetooth base format. Construction runs
 * updateService to cache them, and each stays null when the device lacks it. The require methods
 * turn a missing entry into CyclingPowerServiceUnavailable, and the read and notification methods
 * go through them, so those calls fail before reaching the stack.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.solvilin.client.infinitecycle.infrastructure.ble.util.bluetoothShortUuid
import com.solvilin.client.infinitecycle.infrastructure.ble.util.setCharacteristicRemoteNotification

class CyclingPowerGatt(
    val gatt: BluetoothGatt,
    callback: CyclingPowerGattCallback
) {

    companion object {
        val SERVICE_UUID = bluetoothShortUuid(0x1818)
        val FEATURE_CHARACTERISTIC_UUID = bluetoothShortUuid(0x2A65)
        val MEASUREMENT_CHARACTERISTIC_UUID = bluetoothShortUuid(0x2A63)
    }

    /**
     * Dispatches this service's GATT events to the supplied callback.
     */
    internal val callbackProcessor = CyclingPowerCallbackProcessor(this, callback)

    var service: BluetoothGattService? = null
        internal set

    var featureCharacteristic: BluetoothGattCharacteristic? = null
        internal set
    var measurementCharacteristic: BluetoothGattCharacteristic? = null
        internal set

    /**
     * Must stay below the property declarations, because Kotlin runs initializers in textual order
     * and their = null would otherwise overwrite what updateService sets.
     */
    init {
        updateService()
    }

    @Throws(CyclingPowerServiceUnavailable::class)
    fun requireService(): BluetoothGattService = service
        ?: throw CyclingPowerServiceUnavailable

    /**
     * Throws the same exception whether the whole service or only this characteristic is missing.
     */
    fun requireFeatureCharacteristic(): BluetoothGattCharacteristic =
        featureCharacteristic
            ?: throw CyclingPowerServiceUnavailable

    fun requireMeasurementCharacteristic(): BluetoothGattCharacteristic =
        measurementCharacteristic
            ?: throw CyclingPowerServiceUnavailable

    /**
     * Only starts the read and returns its boolean; the value arrives later through the GATT
     * callback.
     */
    fun readFeature() = gatt.readCharacteristic(requireFeatureCharacteristic())
    fun readMeasurement() = gatt.readCharacteristic(requireMeasurementCharacteristic())

    /**
     * Stops at the first false, so local notification may already be changed when the descriptor
     * write is refused.
     */
    fun setMeasurementNotification(enable: Boolean): Boolean {
        val measurementCharacteristic = requireMeasurementCharacteristic()
        if (!gatt.setCharacteristicNotification(measurementCharacteristic, enable))
            return false
        if (!gatt.setCharacteristicRemoteNotification(measurementCharacteristic, enable))
            return false
        return true
    }

    /**
     * A missing service nulls both characteristics too, since the ?. calls yield null.
     */
    internal fun updateService() {
        service = gatt.getService(SERVICE_UUID)
        featureCharacteristic = service?.getCharacteristic(FEATURE_CHARACTERISTIC_UUID)
        measurementCharacteristic = service?.getCharacteristic(MEASUREMENT_CHARACTERISTIC_UUID)
    }
}
