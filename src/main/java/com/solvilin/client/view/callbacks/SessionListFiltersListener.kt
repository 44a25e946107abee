/*
 * One call per checkbox change, carrying its ID.
 */
package com.solvilin.client.view.callbacks

/** A filter value of the session filter sheet was checked or unchecked. */
interface SessionListFiltersListener {
    fun onSelectedFilters(isChecked: Boolean, id: String)
}
