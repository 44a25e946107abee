/*
 * A function object that prints energy as an integer followed by J.
 */
package com.solvilin.client.infinitecycle.presentation.common

/**
 * Writes the energy in joules on the current line; no conversion is done.
 */
internal object EnergyExpendedAppender : (StringBuilder, Int) -> Unit {
    override fun invoke(builder: StringBuilder, energyJoules: Int) {
        // For example, 8368 appends 8368 J and a line break.
        builder.appendLine("$energyJoules J")
    }
}
