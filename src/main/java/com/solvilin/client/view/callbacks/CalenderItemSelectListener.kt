/*
 * A range pick comes as two calls, the label first and then the ends. A single day comes as one
 * call.
 */
package com.solvilin.client.view.callbacks

/**
 * What the calendar sheet reports: a chosen range (its label, then its yyyy-MM-dd ends) or a
 * single yyyy-MM-dd date.
 */
interface CalenderItemSelectListener {
    fun dateRange(selectedDateRange: String)
    fun viewModelApiCall(startDate: String, endDate: String)
    fun singleDateSelection(startDate: String)
}
