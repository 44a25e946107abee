/*
 * Drives the bike-sensor screens end to end with simulated Bluetooth devices from `BleDevices`.
 * Each test first registers the devices it needs and then reaches the sensor screen through
 * `connectFromAVideo`. The scan screen is started by hand from the intent the sensor screen asked
 * for, and its result is handed back. Payloads sent with `notify` go through the app's parsers,
 * and the test checks the readings on the device screen and the video screen.
 */
package com.solvilin.client.devices

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.infinitecycle.presentation.common.getVideoUrl
import com.solvilin.client.infinitecycle.presentation.main.BleActivity
import com.solvilin.stubs.ble.BleDevices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Bike sensors, reached from a video's Connect, found by a scan, connected, read live through
 * the app's own parsers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class BikeSensorsTest {
    companion object {
        /**
         * Only the devices and the app's server are needed here; the backend handle that is
         * returned is not kept.
         */
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun text(activity: Activity) = AppDriver.screen(activity.window.decorView)

    /**
     * Takes `Int`s so that values above 127, such as 150, can be written. `toByte` keeps the low
     * eight bits, so 150 is stored as -106 with the same bit pattern.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /** Taps [view] a second after the last tap (quicker repeats are ignored); returns the screen it opens. */
    private fun tap(from: Activity, view: View): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        return AppDriver.follow(from)
    }

    /** Logs in, opens Home's digital content, a video's detail and its Connect: the bike-sensor screen. */
    private fun connectFromAVideo(): Activity {
        val tabs = Steps.logIn("alex@example.com", "Harbour#2024")
        // Waits for the banner; `findViewById` returns the first `newsCover` in the tree.
        assertTrue(AppDriver.until { tabs.findViewById<View>(R.id.newsCover) != null })
        tap(tabs, (tabs.findViewById<View>(R.id.newsCover).parent as View).findViewById(R.id.cardView))
        assertTrue(AppDriver.until { AppDriver.viewWithText(tabs.window.decorView, "Evening Stretch") != null })
        var row = AppDriver.viewWithText(tabs.window.decorView, "Evening Stretch")!!
        // Climbs to the row's root, which is the direct child of the `RecyclerView`, so the card
        // found next belongs to "Evening Stretch".
        while (row.parent !is RecyclerView) row = row.parent as View
        val detail = tap(tabs, row.findViewById(R.id.cardView))
        // Waits for Connect to become visible, since it is not shown until the detail screen is
        // ready.
        assertTrue(AppDriver.until { detail.findViewById<View>(R.id.btnConnect).visibility == View.VISIBLE })
        return tap(detail, detail.findViewById(R.id.btnConnect))
    }

    @Before
    fun bluetoothOn() {
        // Runs before each test so the scan starts with Bluetooth on and both permissions granted;
        // the error paths are exercised in `SensorScanTest`.
        BleDevices.bluetooth(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @Test
    fun heartRateMonitorIsAddedConnectedAndReadLive() {
        // A power meter is present but never connected in this test, which is why the video later
        // reports the cycling power sensor as disconnected.
        BleDevices.cyclingPowerMeter("Crank 7", "C0:11:22:33:44:66", byteArrayOf(0x08, 0, 0, 0))
        val monitor = BleDevices.heartRateMonitor("HRM Pat", "C0:11:22:33:44:55")

        val ble = connectFromAVideo()
        assertTrue("shown: $ble", ble is BleActivity)
        assertEquals("https://youtu.be/stretch8min", ble.intent.getVideoUrl())
        AppDriver.click(ble.window.decorView, "Add heart rate")
        // "Add heart rate" starts the scan for a result. Robolectric does not launch it, so the
        // test opens the recorded intent itself.
        val request = shadowOf(ble).nextStartedActivityForResult.intent
        val scan = AppDriver.open(request)!!
        assertTrue(AppDriver.until { "Provides heart rate" in text(scan) })
        AppDriver.click(scan.window.decorView, "HRM Pat")
        // Choosing a device finishes the scan.
        assertTrue(scan.isFinishing)
        // Hands the scan's result code and intent back to the sensor screen, as the system would.
        shadowOf(ble).receiveResult(request, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertTrue(AppDriver.until { "Connected" in text(ble) && "Heart rate service available" in text(ble) })

        AppDriver.click(ble.window.decorView, "HRM Pat")
        val device = AppDriver.open()!!
        // Flags `0x16` set bits 1 and 2, which mean sensor contact is supported and detected. Bit
        // 0 is clear, so the rate is the single byte 80.
        monitor.notify(byteArrayOf(0x16, 80))
        assertTrue(AppDriver.until { "Heart rate: 80 bpm" in text(device) && "Sensor contact detected: Yes" in text(device) })
        // The ride-along video shows the live reading over the class.
        AppDriver.click(ble.window.decorView, "Video demo")
        val video = AppDriver.open()!!
        assertTrue(AppDriver.until { "80 bpm" in text(video) && "Cycling power sensor disconnected" in text(video) })
        // A measurement whose flags promise more bytes than it has shows the error and the bytes.
        monitor.notify(byteArrayOf(0x01, 80))
        // Flag bit 0 asks for a 16-bit rate, but only one byte follows. The raw bytes are shown in
        // hex, and 80 appears as `50`.
        assertTrue(AppDriver.until { "Heart rate measurement could not be read" in text(device) && "01 50" in text(device) })
    }

    @Test
    fun cyclingPowerMeterIsListedFirstAndItsCadenceWorkedOutBetweenCrankEvents() {
        BleDevices.otherDevice("Speaker", "C0:11:22:33:44:01")
        val meter = BleDevices.cyclingPowerMeter("Crank 7", "C0:11:22:33:44:66", bytes(0x08, 0, 0, 0))
        val ble = connectFromAVideo()
        AppDriver.click(ble.window.decorView, "Add cycling power")
        val request = shadowOf(ble).nextStartedActivityForResult.intent
        val scan = AppDriver.open(request)!!
        assertTrue(AppDriver.until { "Provides cycling power" in text(scan) && "Speaker" in text(scan) })
        // The screen text lists "Crank 7" before "Speaker", so the device that offers the
        // requested profile comes first.
        assertTrue(text(scan), text(scan).indexOf("Crank 7") < text(scan).indexOf("Speaker"))
        AppDriver.click(scan.window.decorView, "Crank 7")
        shadowOf(ble).receiveResult(request, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertTrue(AppDriver.until { "Connected" in text(ble) && "Cycling power service available" in text(ble) })

        AppDriver.click(ble.window.decorView, "Video demo")
        val video = AppDriver.open()!!
        // Before any notification, the video says there is no measurement yet.
        assertTrue(AppDriver.until { "No cycling power measurement yet" in text(video) })
        // Crank data (flag bit 5): 10 revolutions at 1 s, then 11 at 2 s (times in 1/1024 s): 60 rpm.
        meter.notify(bytes(0x20, 0, 150, 0, 10, 0, 0x00, 0x04))
        meter.notify(bytes(0x20, 0, 160, 0, 11, 0, 0x00, 0x08))
        // The payloads carry 150 W and then 160 W. The crank count goes from 10 to 11 while the
        // event time goes from 1024 to 2048 ticks, which is 1 s. One revolution per second gives
        // 60 rpm.
        assertTrue(text(video), AppDriver.until { "160 W" in text(video) && "60 rpm" in text(video) })
        // A measurement without a new crank event keeps the cadence.
        meter.notify(bytes(0x00, 0, 90, 0))
        // Flags `0x00` carry power only: 90 W.
        assertTrue(text(video), AppDriver.until { "90 W" in text(video) && "60 rpm" in text(video) })

        AppDriver.click(ble.window.decorView, "Disconnect cycling power")
        // Disconnecting turns the video back to "disconnected", and the sensor screen offers
        // "Connect cycling power" again.
        assertTrue(AppDriver.until { "Cycling power sensor disconnected" in text(video) && "Connect cycling power" in text(ble) })
    }
}
