/*
 * Appends a top dead spot angle, in whole degrees, to a caller's StringBuilder as a single line.
 */
package com.solvilin.client.infinitecycle.presentation.common

/**
 * Writes the value and a newline on the caller's current line, with no leading line break.
 */
internal object TopDeadSpotAngleAppender : (StringBuilder, Int) -> Unit {
    override fun invoke(builder: StringBuilder, degrees: Int) {
        builder.appendLine("$degrees°")
    }
}
