/*
 * Stores one Bluetooth device for each DeviceProfile as its address string in a private
 * SharedPreferences file, and rebuilds a BluetoothDevice from that address through the adapter on
 * each read. Both properties delegate to getDevice and setDevice, which use getAddressKey to map
 * the profile to a fixed preference key. Reads return null when there is no adapter or no stored
 * address.
 */
package com.solvilin.client.infinitecycle.infrastructure.sdk.store

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences

import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile

/**
 * A [SharedPreferences] implementation of IcBleDeviceStore. Just saves the `address` (MAC Address)
 * of a BluetoothDevice.
 */
class SharedPrefsDeviceStore(
    private val prefs: SharedPreferences,
    private val bluetoothAdapter: BluetoothAdapter?
) :
    IcBleDeviceStore {
    /**
     * Opens the "ic_ble_devices" file in private mode and takes the adapter from the system
     * BluetoothManager, whose adapter is null on hardware without Bluetooth.
     */
    constructor(context: Context) : this(
        context.getSharedPreferences(
            DEFAULT_STORE_NAME,
            Context.MODE_PRIVATE
        ), (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    )

    override var cyclingPowerDevice: BluetoothDevice?
        get() = getDevice(DeviceProfile.CYCLING_POWER)
        set(bluetoothDevice) = setDevice(DeviceProfile.CYCLING_POWER, bluetoothDevice)

    override var heartRateDevice: BluetoothDevice?
        get() = getDevice(DeviceProfile.HEART_RATE)
        set(bluetoothDevice) = setDevice(DeviceProfile.HEART_RATE, bluetoothDevice)

    /**
     * Returns null without an adapter even if an address is stored; getRemoteDevice throws
     * IllegalArgumentException when the stored string is not a valid address.
     */
    fun getDevice(profile: DeviceProfile): BluetoothDevice? {
        if (bluetoothAdapter == null) {
            return null
        }

        val deviceAddress = prefs.getString(getAddressKey(profile), null) ?: return null

        return bluetoothAdapter.getRemoteDevice(deviceAddress)
    }

    /**
     * A null device writes a null string, which SharedPreferences treats as removing the key, so
     * the next getDevice returns null; apply updates memory at once and writes to disk
     * asynchronously.
     */
    fun setDevice(profile: DeviceProfile, device: BluetoothDevice?) {
        with(prefs.edit()) {
            putString(getAddressKey(profile), device?.address)
            apply()
        }
    }

    /**
     * The when has no else branch, so a new DeviceProfile value will not compile until it gets a
     * key here.
     */
    private fun getAddressKey(profile: DeviceProfile) = when (profile) {
        DeviceProfile.HEART_RATE -> HEART_RATE_DEVICE_ADDRESS_KEY
        DeviceProfile.CYCLING_POWER -> CYCLING_POWER_DEVICE_ADDRESS_KEY
    }

    /**
     * These names are what is persisted on disk, so renaming one makes previously saved devices
     * unreadable.
     */
    companion object {
        const val DEFAULT_STORE_NAME = "ic_ble_devices"
        const val HEART_RATE_DEVICE_ADDRESS_KEY = "heart_rate"
        const val CYCLING_POWER_DEVICE_ADDRESS_KEY = "cycling_power"
    }
}
