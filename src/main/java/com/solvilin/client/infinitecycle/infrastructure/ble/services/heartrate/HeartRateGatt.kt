/*
 * Caches one GATT service and its measurement characteristic from a BluetoothGatt, found by
 * expanded short UUIDs, and switches notifications for that characteristic both locally and on the
 * device. updateService fills the cache at construction, and the require methods turn a missing
 * entry into HeartRateServiceUnavailable.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.solvilin.client.infinitecycle.infrastructure.ble.util.bluetoothShortUuid
import com.solvilin.client.infinitecycle.infrastructure.ble.util.setCharacteristicRemoteNotification

class HeartRateGatt(
    val gatt: BluetoothGatt,
    callback: HeartRateGattCallback
) {

    companion object {
        val SERVICE_UUID = bluetoothShortUuid(0x180D)
        val MEASUREMENT_CHARACTERISTIC_UUID = bluetoothShortUuid(0x2A37)
    }

    /**
     * Dispatches this service's GATT events to the supplied callback.
     */
    internal val callbackProcessor = HeartRateCallbackProcessor(this, callback)

    var service: BluetoothGattService? = null
        internal set

    var measurementCharacteristic: BluetoothGattCharacteristic? = null
        internal set

    /**
     * Kept after the property declarations, since their = null initializers run in textual order
     * and would otherwise clear what this sets.
     */
    init {
        updateService()
    }

    @Throws(HeartRateServiceUnavailable::class)
    fun requireService(): BluetoothGattService = service
        ?: throw HeartRateServiceUnavailable

    fun requireMeasurementCharacteristic(): BluetoothGattCharacteristic =
        measurementCharacteristic
            ?: throw HeartRateServiceUnavailable

    /**
     * True means both requests were accepted, not that the device has confirmed the descriptor
     * write.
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
     * When the service is absent, the ?. call also leaves the characteristic null.
     */
    internal fun updateService() {
        service = gatt.getService(SERVICE_UUID)
        measurementCharacteristic = service?.getCharacteristic(MEASUREMENT_CHARACTERISTIC_UUID)
    }
}
