/*
 * Connection states of one device. Four mirror the platform BluetoothProfile states, while
 * DISCOVERING_SERVICES and CONFIGURING have no platform value and never come from
 * fromBluetoothState. isTransient is true for every state except CONNECTED and DISCONNECTED.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.model

import android.bluetooth.BluetoothProfile.STATE_CONNECTED
import android.bluetooth.BluetoothProfile.STATE_CONNECTING
import android.bluetooth.BluetoothProfile.STATE_DISCONNECTED
import android.bluetooth.BluetoothProfile.STATE_DISCONNECTING

enum class ConnectionState(val isTransient: Boolean) {
    CONNECTING(isTransient = true),
    CONNECTED(isTransient = false),
    DISCOVERING_SERVICES(isTransient = true),
    CONFIGURING(isTransient = true),
    DISCONNECTING(isTransient = true),
    DISCONNECTED(isTransient = false),
    ;

    companion object {

        fun fromBluetoothState(state: Int) = when (state) {
            STATE_CONNECTING -> CONNECTING
            STATE_CONNECTED -> CONNECTED
            STATE_DISCONNECTING -> DISCONNECTING
            STATE_DISCONNECTED -> DISCONNECTED
            else -> throw IllegalArgumentException("Unknown Bluetooth state.")
        }
    }
}
