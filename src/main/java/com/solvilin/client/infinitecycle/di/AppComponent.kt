package com.solvilin.client.infinitecycle.di

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * The app-wide objects of the bike-sensor screens, made once by OFSApplication and built on first
 * use.
 */
class AppComponent(private val application: Application) {

    val bluetoothAdapter: BluetoothAdapter? by lazy {
        (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    }
}
