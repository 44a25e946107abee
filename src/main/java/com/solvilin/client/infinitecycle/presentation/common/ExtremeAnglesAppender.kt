/*
 * A function object that lays out a maximum and a minimum angle for the readings text.
 */
package com.solvilin.client.infinitecycle.presentation.common

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.ExtremeAngles

/**
 * Appends the extreme angle pair in degrees, maximum first, each on its own indented line.
 */
internal object ExtremeAnglesAppender : (StringBuilder, ExtremeAngles) -> Unit {
    override fun invoke(builder: StringBuilder, extremeAngles: ExtremeAngles) {
        // Ends the caller's label line, so each value starts on a line of its own.
        builder.appendLine()
        builder.appendLine("  - Maximum: ${extremeAngles.maximumDegrees}°")
        builder.appendLine("  - Minimum: ${extremeAngles.minimumDegrees}°")
    }
}
