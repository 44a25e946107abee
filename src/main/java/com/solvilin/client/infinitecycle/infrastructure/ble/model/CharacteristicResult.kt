/*
 * Turns a characteristic read into one of three results. create checks the status first and
 * returns GattError without reading the value. Otherwise it reads the value once and passes it to
 * tryParse, wrapping the result in Success or a thrown Throwable in ParseError, with the raw
 * payload kept in both.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/**
 * Outcome of reading a characteristic: parsed data, a parse failure, or a GATT error status.
 */
sealed class CharacteristicResult<T> {

    /**
     * data is null whenever tryParse returns null, so Success does not guarantee parsed data.
     */
    data class Success<T>(val data: T?, val payload: ByteArray) : CharacteristicResult<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (data != other.data) return false
            if (payload != other.payload) return false

            return true
        }

        override fun hashCode(): Int {
            // A null data contributes 0 before the payload's content hash is folded in with the 31
            // multiplier.
            var result = data?.hashCode() ?: 0
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    data class ParseError<T>(val error: Throwable, val payload: ByteArray) : CharacteristicResult<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParseError<*>) return false

            if (error != other.error) return false
            if (payload != other.payload) return false

            return true
        }

        override fun hashCode(): Int {
            var result = error.hashCode()
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    data class GattError<T>(val status: Int) : CharacteristicResult<T>()

    companion object {
        /**
         * status defaults to GATT_SUCCESS, so callers that pass none skip the GattError branch and
         * always parse.
         */
        fun <T> create(characteristic: BluetoothGattCharacteristic, status: Int = BluetoothGatt.GATT_SUCCESS, tryParse: (ByteArray) -> T?): CharacteristicResult<T> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return CharacteristicResult.GattError(status)
            }

            val payload = characteristic.value

            return try {
                CharacteristicResult.Success(tryParse(payload), payload)
            } catch (throwable: Throwable) {
                CharacteristicResult.ParseError(throwable, payload)
            }
        }
    }
}
