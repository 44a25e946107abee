/*
 * Turns parsed cycling power feature flags, cycling power measurements and heart rate measurements
 * into multi-line, human-readable text, one "Label: value" per line. Booleans go through toYesNo
 * so flags read as Yes/No. Optional measurement fields go through appendNullableLine, which writes
 * "N/A" plus a line break when a field is absent, or otherwise hands the value to a block or a
 * named appender that must finish the line itself. convertToSmallText is a compact variant that
 * drops absent fields and formats decimals.
 */
package com.solvilin.client.infinitecycle.presentation.common

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerFeature
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.CyclingPowerMeasurement
import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.TorqueSource
import com.solvilin.client.infinitecycle.infrastructure.ble.model.heartrate.HeartRateMeasurement

import java.text.NumberFormat

fun CyclingPowerFeature.convertToText() =
    buildString {
        appendLine("Pedal power balance supported: ${pedalPowerBalanceSupported.toYesNo()}")
        appendLine("Accumulated torque supported: ${accumulatedTorqueSupported.toYesNo()}")
        appendLine("Wheel revolution data supported: ${wheelRevolutionDataSupported.toYesNo()}")
        appendLine("Crank revolution data supported: ${crankRevolutionDataSupported.toYesNo()}")
        appendLine("Extreme magnitudes supported: ${extremeMagnitudesSupported.toYesNo()}")
        appendLine("Extreme angles supported: ${extremeAnglesSupported.toYesNo()}")
        appendLine("Top and bottom dead spot angles supported: ${topandBottomDeadSpotAnglesSupported.toYesNo()}")
        appendLine("Accumulated energy supported: ${accumulatedEnergySupported.toYesNo()}")
        appendLine("Offset compensation indicator supported: ${offsetCompensationIndicatorSupported.toYesNo()}")
        appendLine("Offset compensation supported: ${offsetCompensationSupported.toYesNo()}")
        appendLine("Cycling Power measurement characteristic content masking supported: ${cyclingPowerMeasurementCharacteristicContentMaskingSupported.toYesNo()}")
        appendLine("Multiple sensor locations supported: ${multipleSensorLocationsSupported.toYesNo()}")
        appendLine("Crank length adjustment supported: ${crankLengthAdjustmentSupported.toYesNo()}")
        appendLine("Chain length adjustment supported: ${chainLengthAdjustmentSupported.toYesNo()}")
        appendLine("Chain weight adjustment supported: ${chainWeightAdjustmentSupported.toYesNo()}")
        appendLine("Span length adjustment supported: ${spanLengthAdjustmentSupported.toYesNo()}")
        // Sensor measurement context is interpolated through its own string form rather than
        // toYesNo, as is distributed system support below.
        appendLine("Sensor measurement context: $sensorMeasurementContext")
        appendLine("Instantaneous measurement direction supported: ${instantaneousMeasurementDirectionSupported.toYesNo()}")
        appendLine("Factory calibration date supported: ${factoryCalibrationDateSupported.toYesNo()}")
        appendLine("Enhanced offset compensation procedure supported: ${enhancedOffsetCompensationProcedureSupported.toYesNo()}")
        appendLine("Distributed system support: $distributedSystemSupport")
    }

fun CyclingPowerMeasurement.convertToText() =
    buildString {
        // Instantaneous power is non-optional, so it is written directly without the N/A fallback.
        appendLine("Instantaneous power: $instantaneousPowerWatts W")

        // The label is appended without a newline so the value or "N/A" lands on the same line;
        // the block then ends that line and adds an indented detail line.
        append("Pedal power balance: ")
        appendNullableLine(pedalPowerBalance) { pedalPowerBalance ->
            appendLine("${pedalPowerBalance.percentage}%")
            appendLine("  - Reference: ${pedalPowerBalance.reference}")
        }

        append("Accumulated torque: ")
        appendNullableLine(accumulatedTorque) { accumulatedTorque ->
            appendLine("${accumulatedTorque.torqueNewtonMetres} Nm")
            appendLine("  - Source: ${accumulatedTorque.torqueSource}")
        }

        append("Wheel revolution data: ")
        // The named appender is passed in the block position and must end its own line, because
        // appendNullableLine only adds a line break for the null case.
        appendNullableLine(wheelRevolutionData, WheelRevolutionDataAppender)

        append("Crank revolution data: ")
        appendNullableLine(crankRevolutionData, CrankRevolutionDataAppender)

        append("Extreme force magnitudes: ")
        appendNullableLine(extremeForceMagnitudes, ExtremeForceMagnitudesAppender)

        append("Extreme torque magnitudes: ")
        appendNullableLine(extremeTorqueMagnitudes, ExtremeTorqueMagnitudesAppender)

        append("Extreme angles: ")
        appendNullableLine(extremeAngles, ExtremeAnglesAppender)

        append("Top dead spot angle: ")
        appendNullableLine(topDeadSpotAngleDegrees, TopDeadSpotAngleAppender)

        append("Bottom dead spot angle: ")
        appendNullableLine(bottomDeadSpotAngleDegrees, BottomDeadSpotAngleAppender)

        append("Accumulated energy: ")
        appendNullableLine(accumulatedEnergyJoules) {
            appendLine("$it J")
        }

        // This line is written in every case, unlike the optional fields above.
        appendLine("Offset compensation indicator: ${offsetCompensationIndicator.toYesNo()}")
    }

/**
 * Unlike convertToText, absent fields are left out entirely instead of printed as "N/A", and the
 * extreme and dead-spot fields are never shown.
 */
fun CyclingPowerMeasurement.convertToSmallText() =
    buildString {
        appendLine("Power: $instantaneousPowerWatts W")

        // The formatter is built per call from the default locale, so separators follow the
        // device; with at most two fraction digits and a minimum of zero, 52.5 prints as "52.5"
        // and 48.0 as "48".
        val decimalFormat = NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = .0.toInt()
            maximumFractionDigits = 2
        }

        pedalPowerBalance?.let {
            appendLine("Balance: ${decimalFormat.format(it.percentage)}%")
        }

        accumulatedTorque?.let {
            val value = decimalFormat.format(it.torqueNewtonMetres)
            // The torque source picks the label, so one torque line reads "Wheel torque" or "Crank
            // torque" depending on where it was measured.
            when (it.torqueSource) {
                TorqueSource.WHEEL_BASED -> appendLine("Wheel torque: $value Nm")
                TorqueSource.CRANK_BASED -> appendLine("Crank torque: $value Nm")
            }
        }

        wheelRevolutionData?.let {
            appendLine("Wheel revs: ${it.cumulativeRevolutions}")
        }

        crankRevolutionData?.let {
            appendLine("Crank revs: ${it.cumulativeRevolutions}")
        }

        // Energy is interpolated raw, bypassing decimalFormat.
        accumulatedEnergyJoules?.let { appendLine("Energy: $it J") }
    }

fun HeartRateMeasurement.convertToText() =
    buildString {
        appendLine("Sensor contact detected: ${sensorContactDetected.toYesNo()}")
        appendLine("Sensor contact supported: ${sensorContactSupported.toYesNo()}")

        appendLine("Heart rate: $heartRateBpm bpm")

        append("Energy expended: ")
        // Heart rate itself is always present, while energy expended and R-R intervals may be
        // missing and fall back to "N/A".
        appendNullableLine(energyExpendedJoules, EnergyExpendedAppender)

        append("R-R intervals: ")
        appendNullableLine(rrIntervalsSecs, RrIntervalsAppender)
    }

/**
 * Converts flags to the Yes/No wording used across every text view here.
 */
private fun Boolean.toYesNo() = when (this) {
    true -> "Yes"
    false -> "No"
}

// Appends "N/A" for a missing item, otherwise lets the block write it.
private fun <T> StringBuilder.appendNullable(item: T?, block: StringBuilder.(item: T) -> Unit) {
    if (item == null) {
        append("N/A")
    } else {
        block(item)
    }
}

// Same as appendNullable, but terminates the "N/A" placeholder with a line break.
private fun <T> StringBuilder.appendNullableLine(item: T?, block: StringBuilder.(item: T) -> Unit) {
    // With a null item the output is "N/A" followed by a newline, e.g. "Wheel revolution data:
    // N/A"; a non-null item writes only what the block appends.
    if (item == null) {
        append("N/A")
        appendLine()
    } else {
        block(item)
    }
}
