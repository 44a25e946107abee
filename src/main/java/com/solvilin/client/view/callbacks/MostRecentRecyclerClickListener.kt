/*
 * The option arrives as a string, so the host compares strings.
 */
package com.solvilin.client.view.callbacks

/**
 * Receives the sort option (most recent, A to Z, Z to A) picked in the sort sheet.
 */
interface MostRecentRecyclerClickListener {
    fun onMostRecentRecyclerClick(selectedItem: String)
}
