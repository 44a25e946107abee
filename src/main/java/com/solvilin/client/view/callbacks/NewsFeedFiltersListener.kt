/*
 * Each value list holds the chosen entries of one type.
 */
package com.solvilin.client.view.callbacks

/**
 * Receives the CMS filter selection, keyed by ContentfulType value, each time a filter row is
 * checked or unchecked.
 */
interface NewsFeedFiltersListener {
    /**
     * The full map is sent on every change.
     */
    fun onSelectedFilters(selectedFiltersFromAdapter: HashMap<String, ArrayList<String>>)
}
