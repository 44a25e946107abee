/*
 * Filters GATT events by UUID. Feature and measurement reads and notifications become
 * CharacteristicResult values. The write of the measurement's client configuration descriptor
 * becomes a DescriptorResult telling whether notifications are on. Service discovery only
 * refreshes the cached service in CyclingPowerGatt. Each result goes to the callback right away,
 * on the thread that delivered the event.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerFeature
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.util.CLIENT_CHARACTERISTIC_CONFIG_UUID

/**
 * Turns the connection's GATT events for the Cycling Power characteristics into parsed results for
 * the service's callback; events of other services are ignored.
 */
internal class CyclingPowerCallbackProcessor(
    private val cyclingPowerGatt: CyclingPowerGatt,
    private val callback: CyclingPowerGattCallback
) : BluetoothGattCallback() {

    /**
     * Runs whatever the status is, so the cached service follows every discovery.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        cyclingPowerGatt.updateService()
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // The read's status goes into the result unchanged.
        onCharacteristic(characteristic, status)
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // Notifications carry no status, so they are treated as successful.
        onCharacteristic(characteristic, BluetoothGatt.GATT_SUCCESS)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // Both checks are needed because every notifying characteristic has its own configuration
        // descriptor and only the measurement's is reported; any value other than the disable
        // bytes counts as on, so both notification and indication values give true.
        if (descriptor.uuid == CLIENT_CHARACTERISTIC_CONFIG_UUID &&
            descriptor.characteristic.uuid == CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID
        ) {
            // The data is whether notifications are now on.
            callback.onCyclingPowerMeasurementNotificationSet(
                DescriptorResult.create(descriptor, status) { !it.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) }
            )
        }
    }

    /**
     * Shared by reads and notifications; a characteristic with any other UUID falls through the
     * when and is dropped.
     */
    private fun onCharacteristic(characteristic: BluetoothGattCharacteristic, status: Int) {
        when (characteristic.uuid) {
            // The feature and the measurement are handled the same way whether they were read or
            // notified.
            CyclingPowerGatt.FEATURE_CHARACTERISTIC_UUID ->
                callback.onCyclingPowerFeature(CharacteristicResult.create(characteristic, status) { CyclingPowerFeature(it) })
            CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID ->
                callback.onCyclingPowerMeasurement(CharacteristicResult.create(characteristic, status) { CyclingPowerMeasurement(it) })
        }
    }
}
