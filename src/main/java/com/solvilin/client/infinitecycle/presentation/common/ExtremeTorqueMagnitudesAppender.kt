/*
 * A function object that writes the maximum and minimum torque for the readings text.
 */
package com.solvilin.client.infinitecycle.presentation.common

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.ExtremeTorqueMagnitudes

/**
 * Appends the extreme torque pair in newton metres, maximum first, as indented lines beneath a
 * caller-written label.
 */
internal object ExtremeTorqueMagnitudesAppender : (StringBuilder, ExtremeTorqueMagnitudes) -> Unit {
    override fun invoke(builder: StringBuilder, extremeTorqueMagnitudes: ExtremeTorqueMagnitudes) {
        // Ends the line holding the label; without it the first value would run onto the label.
        builder.appendLine()
        builder.appendLine("  - Maximum: ${extremeTorqueMagnitudes.maximumNewtonMetres} Nm")
        // Ends with a line break, so the next reading starts on a fresh line.
        builder.appendLine("  - Minimum: ${extremeTorqueMagnitudes.minimumNewtonMetres} Nm")
    }
}
