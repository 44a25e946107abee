/*
 * Fans out each forwarded GATT event, first to a list of service processors and then to the one
 * callback given at construction. Processors register with +=. The list is copy-on-write, so a
 * registration made during a dispatch does not disturb the iteration. Only connection state,
 * service discovery, characteristic read and change, and descriptor write are overridden; other
 * events reach neither the processors nor the callback.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one callback given to connectGatt: each GATT event goes first to the service processors
 * added with +=, so their characteristics are up to date, then to the caller's callback.
 */
class GattCallbackHub(private val callback: BluetoothGattCallback) : BluetoothGattCallback() {

    /**
     * Processors run in the order they were added, and a processor added twice gets each event
     * twice.
     */
    private val processors = CopyOnWriteArrayList<BluetoothGattCallback>()

    operator fun plusAssign(processor: BluetoothGattCallback) {
        processors += processor
    }

    /**
     * Inline, so each override's lambda runs once per processor with that processor as receiver,
     * then once on callback; for example, on service discovery the processors' updateService runs
     * before the callback reacts.
     */
    private inline fun dispatch(event: BluetoothGattCallback.() -> Unit) {
        // An exception thrown by a processor stops the dispatch, so later processors and the
        // callback miss that event.
        processors.forEach(event)
        callback.event()
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
        dispatch { onConnectionStateChange(gatt, status, newState) }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
        dispatch { onServicesDiscovered(gatt, status) }

    // The value-carrying overloads of newer platforms call these by default, after the value is
    // set on the characteristic.
    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
        dispatch { onCharacteristicRead(gatt, characteristic, status) }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
        dispatch { onCharacteristicChanged(gatt, characteristic) }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
        dispatch { onDescriptorWrite(gatt, descriptor, status) }
}
