/*
 * Formats wheel revolution data into a caller's StringBuilder as two indented lines: the
 * cumulative revolution count and the last event time in seconds. It can be passed wherever such a
 * formatting function is expected.
 */
package com.solvilin.client.infinitecycle.presentation.common

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.RevolutionData

internal object WheelRevolutionDataAppender : (StringBuilder, RevolutionData) -> Unit {
    override fun invoke(builder: StringBuilder, wheelRevolutionData: RevolutionData) {
        // Starts a new line so the indented entries sit beneath the caller's label rather than on
        // the same line.
        builder.appendLine()
        builder.appendLine("  - Cumulative revolutions: ${wheelRevolutionData.cumulativeRevolutions}")
        builder.appendLine("  - Last event time: ${wheelRevolutionData.lastEventTimeSeconds} s")
    }
}
