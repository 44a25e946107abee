/*
 * One nullable device per DeviceProfile; IcBleCoordinator reads both at start and writes one in
 * setDevice.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.store

import android.bluetooth.BluetoothDevice

/**
 * Remembers the device the user picked for each profile across app starts; null means none.
 */
interface IcBleDeviceStore {
    var cyclingPowerDevice: BluetoothDevice?
    var heartRateDevice: BluetoothDevice?
}
