/*
 * The whole current selection is sent each time, in the LinkedHashMap's insertion order.
 */
package com.solvilin.client.view.callbacks

/** Filter selections changed on the filters screen (key: filter id or label, value: its value). */
interface FiltersListener {
    fun onSelectedFiltersFields(selectedFiltersFieldsFromAdapter: LinkedHashMap<String, String>)
}
