/*
 * Opens the sensor scan twice with the same heart-rate intent to check its two refusals. The first
 * time, Bluetooth is off and the member declines to turn it on. The second time, Bluetooth is on
 * and the member denies the permissions. In both cases the scan finishes instead of scanning.
 */
package com.solvilin.client.devices

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import com.solvilin.client.AppDriver
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.DeviceProfile
import com.solvilin.client.infinitecycle.presentation.common.putDeviceProfile
import com.solvilin.client.infinitecycle.presentation.scan.ScanActivity
import com.solvilin.stubs.ble.BleDevices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sensor scan's error paths: it needs Bluetooth on and the Bluetooth permissions. */
@RunWith(RobolectricTestRunner::class)
class SensorScanTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun scanNeedsBluetoothOnAndThePermissions() {
        // The device profile travels in the intent as an extra.
        val scanIntent = Intent(app, ScanActivity::class.java).putDeviceProfile(DeviceProfile.HEART_RATE)
        // The permissions are granted at this point, so only the Bluetooth-enable path is reached.
        BleDevices.bluetooth(false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val off = AppDriver.open(scanIntent)!!
        val enable = shadowOf(off).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.action)
        // Declining to turn Bluetooth on finishes the scan with `RESULT_CANCELED` for its caller.
        shadowOf(off).receiveResult(enable, Activity.RESULT_CANCELED, null)
        assertTrue(off.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(off).resultCode)

        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        BleDevices.bluetooth(true)
        val denied = AppDriver.open(scanIntent)!!
        // With the permissions denied, the scan requests them at startup. The request Robolectric
        // recorded supplies its code and names.
        val ask = shadowOf(denied).lastRequestedPermission
        assertTrue(Manifest.permission.BLUETOOTH_SCAN in ask.requestedPermissions)
        // Answers the request with one denial per permission it asked for, as the system would.
        denied.onRequestPermissionsResult(
            ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        assertTrue(denied.isFinishing)
    }
}
