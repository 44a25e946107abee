/*
 * A function object that writes an angle in whole degrees for the readings text.
 */
package com.solvilin.client.infinitecycle.presentation.common

/**
 * Writes the value on the current line and ends it, unlike the multi-line closures.
 */
internal object BottomDeadSpotAngleAppender : (StringBuilder, Int) -> Unit {
    override fun invoke(builder: StringBuilder, degrees: Int) {
        // For example, 180 appends 180° and then a line break.
        builder.appendLine("$degrees°")
    }
}
