/*
 * Appends RR intervals, in seconds, to a StringBuilder as an indented list, one value per line,
 * starting below the caller's label.
 */
package com.solvilin.client.infinitecycle.presentation.common

internal object RrIntervalsAppender : (StringBuilder, DoubleArray) -> Unit {
    override fun invoke(builder: StringBuilder, rrIntervalsSecs: DoubleArray) {
        // An empty array leaves only this empty line, so the caller's label still ends its line.
        builder.appendLine()
        for (rrIntervalSec in rrIntervalsSecs) {
            builder.appendLine("  $rrIntervalSec s")
        }
    }
}
