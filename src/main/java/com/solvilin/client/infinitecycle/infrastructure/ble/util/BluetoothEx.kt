package com.solvilin.client.infinitecycle.infrastructure.ble.util

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.ParcelUuid

import java.util.UUID

/**
 * As per specification
 */
val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID =
    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/**
 * Returns a GUID that is compliant with
 * Bluetooth's standard XXXXXXXX-0000-1000-8000-00805F9B34FB format.
 */
fun bluetoothShortUuid(shortUuid: Int): UUID {
    // %08X gives 8 hex digits, so 0x180D becomes "0000180D-0000-1000-8000-00805f9b34fb". A
    // negative value prints as its 32-bit two's complement.
    val uuidString = String.format("%08X-0000-1000-8000-00805f9b34fb", shortUuid)
    return UUID.fromString(uuidString)
}

/**
 * Returns the short int GUID if the provided [UUID] matches Bluetooth's
 * XXXXXXXX-0000-1000-8000-00805F9B34FB format, otherwise null.
 */
fun intFromBluetoothShortUuid(uuid: UUID): Int? {
    // This constant is the low 64 bits of the base format shown above. The high half must end in
    // 0000-1000, i.e. its low 32 bits equal 0x1000.
    val isCompliant = (uuid.leastSignificantBits == -9_223_371_485_494_954_757L)
            && ((uuid.mostSignificantBits and 0xFFFF_FFFFL) == 0x1000L)
    return when (isCompliant) {
        // Takes the top 32 bits, so the UUID for 0x2A37 yields 0x2A37.
        true -> (uuid.mostSignificantBits ushr 32).toInt()
        false -> null
    }
}

/**
 * Returns true if the device's UUIDs contain the provided GUID,
 * otherwise false.
 */
operator fun BluetoothDevice.contains(uuid: UUID): Boolean = contains(ParcelUuid(uuid))

/**
 * Returns true if the device's UUIDs contain the provided [ParcelUuid], otherwise false.
 */
operator fun BluetoothDevice.contains(uuid: ParcelUuid): Boolean = (uuids ?: emptyArray()).contains(uuid)

/**
 * Remotely enables/disables notifications for the provided [characteristic].
 * You will likely also need to call [BluetoothGatt.setCharacteristicNotification].
 */
fun BluetoothGatt.setCharacteristicRemoteNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean {
    // Without the client configuration descriptor nothing is written and the result is false.
    val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID) ?: return false
    descriptor.value = if (enable)
        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
    else
        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
    // Only reports whether the write was queued. The outcome arrives later in the GATT descriptor
    // callback.
    return writeDescriptor(descriptor)
}
