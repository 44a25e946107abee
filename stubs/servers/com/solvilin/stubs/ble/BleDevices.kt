/*
 * Stand-ins for the Bluetooth LE sensors the app talks to (a heart-rate monitor, a cycling power
 * meter), which can't be had here. Robolectric's Bluetooth shadows are the host: a sensor is a device
 * of the adapter that LE scans find (it advertises its name and service every second), that accepts a GATT
 * connection (connected a moment after the app asks, as a radio would), offers its service, lets the
 * app turn measurement notifications on, and sends the measurements a test or the start gives it.
 */
package com.solvilin.stubs.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.util.UUID

object BleDevices {

    private val CLIENT_CONFIG = uuid(0x2902)

    /** One sensor: its device, and the characteristic it sends its measurements on. */
    class Sensor(val device: BluetoothDevice, private val measurement: BluetoothGattCharacteristic?) {

        /** Sends [payload] as a measurement notification on each open connection. */
        fun notify(payload: ByteArray) {
            val characteristic = measurement ?: return
            for (gatt in shadowOf(device).bluetoothGatts) {
                val shadow = shadowOf(gatt)
                if (!shadow.isConnected || shadow.isClosed) continue
                // Sends whether or not the app has written the client configuration descriptor,
                // whereas a real sensor sends notifications only once they are enabled there.
                shadow.gattCallback.onCharacteristicChanged(gatt, characteristic, payload)
            }
        }
    }

    /** Turns the adapter on or off. */
    fun bluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
    }

    /** A heart-rate monitor (Heart Rate service 0x180D, measurement 0x2A37). */
    fun heartRateMonitor(name: String, address: String): Sensor {
        val service = BluetoothGattService(uuid(0x180D), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val measurement = notifying(service, 0x2A37)
        return sensor(name, address, service, measurement)
    }

    /** A cycling power meter (service 0x1818) whose feature characteristic (0x2A65) reads [feature]. */
    fun cyclingPowerMeter(name: String, address: String, feature: ByteArray): Sensor {
        val service = BluetoothGattService(uuid(0x1818), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val featureCharacteristic = BluetoothGattCharacteristic(
            uuid(0x2A65), BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ
        )
        @Suppress("DEPRECATION")
        featureCharacteristic.value = feature
        service.addCharacteristic(featureCharacteristic)
        val measurement = notifying(service, 0x2A63)
        return sensor(name, address, service, measurement)
    }

    /** A device that advertises and connects but offers no sensor service. */
    fun otherDevice(name: String, address: String): Sensor = sensor(name, address, null, null)

    /**
     * Delivers a connection's events a moment later on the main thread, as the Bluetooth stack
     * does, rather than inside the call that caused them.
     */
    private class Radio(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        // Events reach the app on the main looper here, while Android delivers GATT callbacks on a
        // Binder thread unless connectGatt was given a Handler.
        private val handler = Handler(Looper.getMainLooper())

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            handler.post { app.onConnectionStateChange(gatt, status, newState) }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            handler.post { app.onServicesDiscovered(gatt, status) }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            handler.post { app.onCharacteristicRead(gatt, c, value, status) }
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) {
            handler.post {
                c.value = value
                app.onCharacteristicChanged(gatt, c, value)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            handler.post { app.onDescriptorWrite(gatt, descriptor, status) }
        }
    }

    private fun notifying(service: BluetoothGattService, shortUuid: Int): BluetoothGattCharacteristic {
        val characteristic = BluetoothGattCharacteristic(
            uuid(shortUuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0
        )
        characteristic.addDescriptor(
            BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE)
        )
        service.addCharacteristic(characteristic)
        return characteristic
    }

    private fun sensor(
        name: String,
        address: String,
        service: BluetoothGattService?,
        measurement: BluetoothGattCharacteristic?
    ): Sensor {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        val shadow = shadowOf(device)
        shadow.setName(name)
        shadow.setUuids(service?.let { arrayOf(ParcelUuid(it.uuid)) } ?: emptyArray())
        shadow.setGattConnectionInterceptor(ShadowBluetoothDevice.BluetoothGattConnectionInterceptor { gatt ->
            val gattShadow = shadowOf(gatt)
            gattShadow.setGattCallback(Radio(gattShadow.gattCallback))
            service?.let { gattShadow.addDiscoverableService(it) }
            measurement?.let { gattShadow.allowCharacteristicNotification(it) }
            gatt.connect()
        })
        // The signal strength is always -60 and the timestamp 0 here, where a real scan result
        // carries the measured RSSI and its time of reception.
        advertise(ScanResult(device, ScanRecord.parseFromBytes(advertisement(name, service)), -60, 0L))
        return Sensor(device, measurement)
    }

    /**
     * Every second the device's advertisement reaches the scans running then (when Bluetooth is on)
     * that have no filters or a filter it matches.
     */
    private fun advertise(result: ScanResult) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner?.let { scanner ->
                    for (scan in shadowOf(scanner).activeScans) {
                        val filters = scan.scanFilters()
                        if (filters.isEmpty() || filters.any { it.matches(result) }) {
                            // Every match is reported as CALLBACK_TYPE_ALL_MATCHES, whatever
                            // callback type the scan's settings ask for, which Android honours.
                            scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                        }
                    }
                }
                handler.postDelayed(this, 1000)
            }
        })
    }

    /** Flags, the complete list of 16-bit service UUIDs, the complete local name. */
    private fun advertisement(name: String, service: BluetoothGattService?): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 0x01, 0x06))
        service?.let {
            val short = (it.uuid.mostSignificantBits ushr 32).toInt()
            out.write(byteArrayOf(3, 0x03, short.toByte(), (short shr 8).toByte()))
        }
        val text = name.toByteArray()
        out.write(text.size + 1)
        out.write(0x09)
        out.write(text)
        return out.toByteArray()
    }

    private fun uuid(shortUuid: Int): UUID =
        UUID.fromString(String.format("%08X-0000-1000-8000-00805f9b34fb", shortUuid))
}
