/*
 * A period pick and a custom range use separate calls.
 */
package com.solvilin.client.view.callbacks

/**
 * Told which period a graph shows: a period index from the period list, or a chosen date range.
 */
interface GraphListener {
    /**
     * periodName carries the index.
     */
    fun onSelectPeriod(periodName: Int)
    fun onChooseDate(startDate: String, endDate: String)
}
