/*
 * Wraps a BluetoothGatt connection so that several service wrappers can share one callback stream.
 * The connectGattServiceHub extensions first build a GattCallbackHub around the caller's callback.
 * They pass that hub to connectGatt as the connection's callback and pair the returned
 * BluetoothGatt with it. Each create method builds a service wrapper on the same BluetoothGatt and
 * adds its callbackProcessor to the hub, so a service wrapper must be created here to be
 * registered.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import android.os.Handler
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.CyclingPowerGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.CyclingPowerGattCallback
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGattCallback

class GattServiceHub constructor(
    val gatt: BluetoothGatt,
    internal val callbackHub: GattCallbackHub
) {
    fun createCyclingPowerGatt(callback: CyclingPowerGattCallback): CyclingPowerGatt {
        // The gatt argument here is still the class property, because the local of the same name
        // only comes into scope after this line.
        val gatt = CyclingPowerGatt(gatt, callback)
        callbackHub += gatt.callbackProcessor
        return gatt
    }

    fun createHeartRateGatt(callback: HeartRateGattCallback): HeartRateGatt {
        val gatt = HeartRateGatt(gatt, callback)
        callbackHub += gatt.callbackProcessor
        return gatt
    }
}

fun BluetoothDevice.connectGattServiceHub(context: Context, autoConnect: Boolean, callback: BluetoothGattCallback): GattServiceHub {
    // The hub is built before connecting because connectGatt takes it as the callback. The four
    // overloads differ only in which connectGatt parameters they forward.
    val hub = GattCallbackHub(callback)
    val gatt = connectGatt(context, autoConnect, hub)
    return GattServiceHub(gatt, hub)
}

fun BluetoothDevice.connectGattServiceHub(context: Context, autoConnect: Boolean, callback: BluetoothGattCallback, transport: Int): GattServiceHub {
    val hub = GattCallbackHub(callback)
    val gatt = connectGatt(context, autoConnect, hub, transport)
    return GattServiceHub(gatt, hub)
}


fun BluetoothDevice.connectGattServiceHub(context: Context, autoConnect: Boolean, callback: BluetoothGattCallback, transport: Int, phy: Int): GattServiceHub {
    val hub = GattCallbackHub(callback)
    val gatt = connectGatt(context, autoConnect, hub, transport, phy)
    return GattServiceHub(gatt, hub)
}


fun BluetoothDevice.connectGattServiceHub(context: Context, autoConnect: Boolean, callback: BluetoothGattCallback, transport: Int, phy: Int, handler: Handler): GattServiceHub {
    val hub = GattCallbackHub(callback)
    val gatt = connectGatt(context, autoConnect, hub, transport, phy, handler)
    return GattServiceHub(gatt, hub)
}
