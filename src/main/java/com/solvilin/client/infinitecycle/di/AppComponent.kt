/*
 * Builds the Bluetooth objects lazily from the application: the adapter comes from the system
 * BluetoothManager, the coordinator is backed by a shared-preferences device store, and the scan
 * manager shares the same adapter. Each object is created on first access and reused after that.
 */
package com.solvilin.client.infinitecycle.di

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

import com.solvilin.client.infinitecycle.infrastructure.sdk.IcBleCoordinator
import com.solvilin.client.infinitecycle.infrastructure.sdk.scan.ScanManager
import com.solvilin.client.infinitecycle.infrastructure.sdk.store.SharedPrefsDeviceStore

/**
 * The app-wide objects of the bike-sensor screens, made once by OFSApplication and built on first
 * use.
 */
class AppComponent(private val application: Application) {

    /**
     * Null when the system service or its adapter is absent; the scan manager then finds no
     * scanner and its startScan returns at once.
     */
    val bluetoothAdapter: BluetoothAdapter? by lazy {
        (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    }

    /**
     * Connects the saved sensors again when first used.
     */
    val bleCoordinator: IcBleCoordinator by lazy {
        // The store is created here and passed only to this coordinator.
        IcBleCoordinator(application, SharedPrefsDeviceStore(application))
    }

    /**
     * Reads bluetoothAdapter, so the first access to the scan manager also creates the adapter.
     */
    val scanManager: ScanManager by lazy { ScanManager(bluetoothAdapter) }
}
