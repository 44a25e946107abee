/*
 * Handles the Heart Rate measurement the same way cycling power is handled. Notifications become
 * CharacteristicResult values, the write of the measurement's configuration descriptor becomes a
 * DescriptorResult<Boolean>, and discovery refreshes HeartRateGatt's cached service. Reads are not
 * overridden, so no characteristic read reaches this processor's callback.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.util.CLIENT_CHARACTERISTIC_CONFIG_UUID

/**
 * Turns the connection's GATT events for the Heart Rate measurement into parsed results for the
 * service's callback; events of other services are ignored.
 */
internal class HeartRateCallbackProcessor(
    private val heartRateGatt: HeartRateGatt,
    private val callback: HeartRateGattCallback
) : BluetoothGattCallback() {

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // Runs on every discovery, whatever the status.
        heartRateGatt.updateService()
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid == HeartRateGatt.MEASUREMENT_CHARACTERISTIC_UUID) {
            // Called without a status, so create's default applies, since a notification carries
            // none.
            callback.onHeartRateMeasurement(CharacteristicResult.create(characteristic) { HeartRateMeasurement(it) })
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // For example, a written ENABLE_NOTIFICATION_VALUE gives true and
        // DISABLE_NOTIFICATION_VALUE gives false; a failed write status yields GattError before
        // the bytes are looked at.
        if (descriptor.uuid == CLIENT_CHARACTERISTIC_CONFIG_UUID &&
            descriptor.characteristic.uuid == HeartRateGatt.MEASUREMENT_CHARACTERISTIC_UUID
        ) {
            callback.onHeartRateMeasurementNotificationSet(
                DescriptorResult.create(descriptor, status) { !it.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) }
            )
        }
    }
}
