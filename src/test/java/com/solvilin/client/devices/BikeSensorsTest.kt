package com.solvilin.client.devices

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.solvilin.client.AppDriver
import com.solvilin.client.infinitecycle.presentation.common.putVideoUrl
import com.solvilin.client.infinitecycle.presentation.main.BleActivity
import com.solvilin.stubs.ble.BleDevices
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** D3: bike sensors found by a scan, connected, read live through the app's own parsers. */
@RunWith(RobolectricTestRunner::class)
class BikeSensorsTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun text(activity: Activity) = AppDriver.screen(activity.window.decorView)

    @Test
    fun heartRateMonitorIsAddedConnectedAndReadLive() {
        BleDevices.bluetooth(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        BleDevices.cyclingPowerMeter("Crank 7", "C0:11:22:33:44:66", byteArrayOf(0x08, 0, 0, 0))
        val monitor = BleDevices.heartRateMonitor("HRM Pat", "C0:11:22:33:44:55")

        val ble = AppDriver.open(Intent(app, BleActivity::class.java).putVideoUrl("https://media.example/ride-along.mp4"))!!
        AppDriver.click(ble.window.decorView, "Add heart rate")
        val request = shadowOf(ble).nextStartedActivityForResult.intent
        val scan = AppDriver.open(request)!!
        assertTrue(AppDriver.until { "Provides heart rate" in text(scan) })
        AppDriver.click(scan.window.decorView, "HRM Pat")
        assertTrue(scan.isFinishing)
        shadowOf(ble).receiveResult(request, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertTrue(AppDriver.until { "Connected" in text(ble) && "Heart rate service available" in text(ble) })

        AppDriver.click(ble.window.decorView, "HRM Pat")
        val device = AppDriver.open()!!
        monitor.notify(byteArrayOf(0x16, 80))
        assertTrue(AppDriver.until { "Heart rate: 80 bpm" in text(device) && "Sensor contact detected: Yes" in text(device) })
        // The ride-along video shows the live reading over the class.
        AppDriver.click(ble.window.decorView, "Video demo")
        val video = AppDriver.open()!!
        assertTrue(AppDriver.until { "80 bpm" in text(video) && "Cycling power sensor disconnected" in text(video) })
        // A measurement whose flags promise more bytes than it has shows the error and the bytes.
        monitor.notify(byteArrayOf(0x01, 80))
        assertTrue(AppDriver.until { "Heart rate measurement could not be read" in text(device) && "01 50" in text(device) })
    }
}
