/*
 * Manages one Bluetooth LE device. It opens a GATT connection whose callback turns platform events
 * into ConnectionState values. It runs service discovery once per connection, then configures the
 * attached profile handlers in list order before reporting CONNECTED. A handler whose configure
 * returns true holds the chain until its completion callback runs. Every assignment to
 * connectionState calls onDeviceStateChanged, even when the value is unchanged.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context

import com.solvilin.client.infinitecycle.infrastructure.ble.connectGattServiceHub
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.ConnectionState
import com.solvilin.client.infinitecycle.infrastructure.sdk.profiles.ProfileHandler

internal class IndividualDeviceManager(
    context: Context,
    val device: BluetoothDevice,
    private val onDeviceStateChanged: (IndividualDeviceManager) -> Unit,
) {
    val gattHub = device.connectGattServiceHub(context, false, GattCallback())

    private val bluetoothGatt = gattHub.gatt

    private val profileHandlers = mutableListOf<ProfileHandler>()
    private var servicesDiscovered = false

    /**
     * The initializer writes the field directly, so the starting CONNECTING value is never passed
     * to onDeviceStateChanged.
     */
    var connectionState = ConnectionState.CONNECTING
        private set(value) {
            field = value
            onDeviceStateChanged(this)
        }

    fun reconnect() {
        // The state changes only when connect reports that the attempt was started.
        if (bluetoothGatt.connect()) {
            connectionState = ConnectionState.CONNECTING
        }
    }

    fun disconnect() {
        bluetoothGatt.disconnect()
    }

    fun close() {
        bluetoothGatt.close()
    }

    fun attachProfileHandler(handler: ProfileHandler) {
        profileHandlers += handler
        // A handler added to an already connected device is configured at once; if it starts, the
        // state becomes CONFIGURING and its completion continues with any handlers after it.
        if (connectionState == ConnectionState.CONNECTED && handler.configure()) {
            connectionState = ConnectionState.CONFIGURING
        }
    }

    fun detachProfileHandler(handler: ProfileHandler) {
        profileHandlers -= handler
    }

    private fun onConnected() {
        if (servicesDiscovered) return // no need to rediscover services

        // If discoverServices returns false, the state stays CONNECTED and no handler is
        // configured.
        if (bluetoothGatt.discoverServices()) {
            connectionState = ConnectionState.DISCOVERING_SERVICES
        }
    }

    private fun onServicesDiscovered() {
        servicesDiscovered = true
        connectionState = ConnectionState.CONFIGURING
        configNextHandler()
    }

    private fun ProfileHandler.configure() = this.configure {
        configNextHandler(previousHandler = this)
    }

    private fun configNextHandler(previousHandler: ProfileHandler? = null) {
        if (connectionState != ConnectionState.CONFIGURING) return // not configuring

        // With handlers [A, B, C] and previous B, scanning starts at index 2. A previous handler
        // that is no longer in the list gives null, which skips the scan and ends as CONNECTED.
        val prevIndex = if (previousHandler == null) 0 else {
            profileHandlers.indexOf(previousHandler).takeIf { it >= 0 }?.inc()
        }

        if (prevIndex != null) {
            // The first handler whose configure returns true stops the scan. Returning false means
            // there is nothing to wait for, so the next handler is tried.
            val next = (prevIndex until profileHandlers.size).firstNotNullOfOrNull { idx ->
                profileHandlers.getOrNull(idx)
                    ?.takeIf { it.configure() }
            }

            if (next != null) return
        }

        // if no pending handlers left, update state to connected
        connectionState = ConnectionState.CONNECTED
    }

    private fun onDisconnected() {
        servicesDiscovered = false
        // Clearing servicesDiscovered makes the next connection discover services again.
        profileHandlers.forEach { it.reset() }
    }

    inner class GattCallback : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)

            // Throws for a newState outside the four platform values; status is not checked.
            connectionState = ConnectionState.fromBluetoothState(newState)

            when (connectionState) {
                ConnectionState.CONNECTED -> onConnected()
                ConnectionState.DISCONNECTED -> onDisconnected()
                else -> Unit
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            onServicesDiscovered()
        }
    }
}
