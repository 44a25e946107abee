/*
 * Wraps a descriptor's bytes and their parsed form in one of three outcomes; create checks the
 * status first and only then runs the parser.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor

/**
 * Outcome of writing or reading a descriptor: parsed data, a parse failure, or a GATT error status.
 * The descriptor counterpart of [CharacteristicResult].
 */
sealed class DescriptorResult<T> {

    /**
     * data is null when the parser returns null; payload holds the raw bytes.
     */
    data class Success<T>(val data: T?, val payload: ByteArray) : DescriptorResult<T>()

    data class ParseError<T>(val error: Throwable, val payload: ByteArray) : DescriptorResult<T>()

    data class GattError<T>(val status: Int) : DescriptorResult<T>()

    companion object {
        /**
         * A non-success status returns GattError before the descriptor value is read; a throw from
         * the parser becomes a ParseError.
         */
        fun <T> create(descriptor: BluetoothGattDescriptor, status: Int = BluetoothGatt.GATT_SUCCESS, tryParse: (ByteArray) -> T?): DescriptorResult<T> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return GattError(status)
            }

            // A null descriptor value becomes an empty array, so the parser always gets bytes,
            // possibly zero of them.
            val payload = descriptor.value ?: ByteArray(0)

            return try {
                // Catching Throwable means errors as well as exceptions from tryParse become
                // ParseError, which keeps the payload for inspection.
                Success(tryParse(payload), payload)
            } catch (throwable: Throwable) {
                ParseError(throwable, payload)
            }
        }
    }
}
