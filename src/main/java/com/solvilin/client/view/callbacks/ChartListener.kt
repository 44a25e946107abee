/*
 * Only a position is passed, so the host must know the strip's order.
 */
package com.solvilin.client.view.callbacks

/** Told which period of a chart's period strip was tapped (its position in the strip). */
interface ChartListener {
    fun onChartSelectPeriod(position: Int)
}
