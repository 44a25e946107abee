/*
 * No data is passed, so the selection must reach the listener by other means.
 */
package com.solvilin.client.view.callbacks

/**
 * Told when the user taps View Results in a CMS filter sheet.
 */
interface ViewResultsListener {
    fun onViewResultsClick()
}
