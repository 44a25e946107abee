/*
 * A function object that writes the crank revolution count and event time for the cycling power
 * readings text.
 */
package com.solvilin.client.infinitecycle.presentation.common

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.RevolutionData

/**
 * Appends crank revolution data as two indented lines under a label the caller has already
 * written.
 */
internal object CrankRevolutionDataAppender : (StringBuilder, RevolutionData) -> Unit {
    override fun invoke(builder: StringBuilder, crankRevolutionData: RevolutionData) {
        // Ends the caller's label line first; each value then sits on its own line, starting with
        // two spaces and a dash.
        builder.appendLine()
        builder.appendLine("  - Cumulative revolutions: ${crankRevolutionData.cumulativeRevolutions}")
        // lastEventTimeSeconds is printed as it comes, without rounding.
        builder.appendLine("  - Last event time: ${crankRevolutionData.lastEventTimeSeconds} s")
    }
}
