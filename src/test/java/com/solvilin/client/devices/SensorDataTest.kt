/*
 * Feeds raw notification payloads straight to the app's heart rate and cycling power parsers, with
 * no Android runtime. The tests check which optional fields the flag bits make present, the order
 * they are read in and their scaling. They also check the cadence calculation between two crank
 * readings.
 */
package com.solvilin.client.devices

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.PedalPowerBalanceReference
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.RevolutionData
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The parsing rules of the sensors' GATT payloads (Bluetooth SIG Heart Rate and Cycling Power). */
class SensorDataTest {

    /**
     * Builds a byte array from `Int`s, keeping each one's low eight bits, so literals such as
     * `0xEC` can be written unsigned.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun heartRateFlagsPickTheFieldsThatFollow() {
        // Flags `0x06` set contact supported and contact detected. Bit 0 is clear, so the rate is
        // the one byte 72. Energy and R-R intervals are not flagged, so both are null.
        val small = HeartRateMeasurement(bytes(0x06, 72))
        assertEquals(72, small.heartRateBpm)
        assertTrue(small.sensorContactDetected && small.sensorContactSupported)
        assertNull(small.energyExpendedJoules)
        assertNull(small.rrIntervalsSecs)

        // 16-bit rate, energy, then every remaining pair as an R-R interval in 1/1024 s.
        val full = HeartRateMeasurement(bytes(0x19, 0x2C, 0x01, 0x64, 0x00, 0x00, 0x04, 0x00, 0x02))
        // `0x2C 0x01` read little-endian is `0x012C`, which is 300. The energy `0x0064` is 100.
        assertEquals(300, full.heartRateBpm)
        assertEquals(100, full.energyExpendedJoules)
        // `0x0400` / 1024 gives 1.0 s, and `0x0200` / 1024 gives 0.5 s.
        assertArrayEquals(doubleArrayOf(1.0, 0.5), full.rrIntervalsSecs, 0.0)
    }

    @Test
    fun cyclingPowerOptionalFieldsAreReadInOrderAndScaled() {
        // Flags: pedal balance (left reference), crank data, energy; power -20 W (signed).
        val m = CyclingPowerMeasurement(
            bytes(0x23, 0x08, 0xEC, 0xFF, 101, 0x0A, 0x00, 0x00, 0x04, 0x05, 0x00)
        )
        // The flags are the two bytes `0x23 0x08`, that is `0x0823`. The power `0xFFEC` read as a
        // signed 16-bit value is -20.
        assertEquals(-20, m.instantaneousPowerWatts)
        // The balance byte counts half-percent steps, so 101 / 2 = 50.5.
        assertEquals(50.5, m.pedalPowerBalance!!.percentage, 0.0)
        assertEquals(PedalPowerBalanceReference.LEFT, m.pedalPowerBalance!!.reference)
        // Crank revolutions `0x000A` = 10, and the event time `0x0400` / 1024 = 1.0 s.
        assertEquals(RevolutionData(10, 1.0), m.crankRevolutionData)
        // The energy field `0x0005` is in kilojoules, so 5 gives 5000 J.
        assertEquals(5000.0, m.accumulatedEnergyJoules!!, 0.0)
        assertNull(m.wheelRevolutionData)
        assertNull(m.accumulatedTorque)

        // (12 − 10) revolutions over (2.0 − 1.0) s is 2 per second, times 60, which gives 120 rpm.
        assertEquals(120.0, RevolutionData.calculateRpm(RevolutionData(10, 1.0), RevolutionData(12, 2.0))!!, 0.0)
        // The same time on both readings leaves no interval to divide by, so no rpm is given.
        assertNull(RevolutionData.calculateRpm(RevolutionData(10, 1.0), RevolutionData(10, 1.0)))
    }
}
