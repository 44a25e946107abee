package com.solvilin.client.view.callbacks

/**
 * Receives what a period or date picker selected: a range label, the range to load, or one date.
 */
interface CalenderItemSelectListener {
    fun dateRange(selectedDateRange: String)
    fun viewModelApiCall(startDate: String, endDate: String)
    fun singleDateSelection(selectedDate: String)
}
