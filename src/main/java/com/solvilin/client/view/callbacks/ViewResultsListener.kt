package com.solvilin.client.view.callbacks

/** View Results was tapped on a filter sheet. */
interface ViewResultsListener {
    fun onViewResultsClick()
}

/** The session filter sheet's View Results. */
typealias SessionListViewResultsListener = ViewResultsListener
