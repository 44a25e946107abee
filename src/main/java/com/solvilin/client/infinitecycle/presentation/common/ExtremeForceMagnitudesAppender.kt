/*
 * Writes a pair of extreme force values in newtons beneath a label.
 */
package com.solvilin.client.infinitecycle.presentation.common

import com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower.ExtremeForceMagnitudes

/**
 * Has the same (StringBuilder, value) function shape as the other appenders, so it can be passed
 * wherever such a function is expected.
 */
internal object ExtremeForceMagnitudesAppender : (StringBuilder, ExtremeForceMagnitudes) -> Unit {
    override fun invoke(builder: StringBuilder, extremeForceMagnitudes: ExtremeForceMagnitudes) {
        // The leading empty line breaks off the caller's label; maximum always comes before
        // minimum.
        builder.appendLine()
        // Values are printed unrounded, with N appended.
        builder.appendLine("  - Maximum: ${extremeForceMagnitudes.maximumNewtons} N")
        builder.appendLine("  - Minimum: ${extremeForceMagnitudes.minimumNewtons} N")
    }
}
