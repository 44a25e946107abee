/*
 * Carries a tab's filter data and the filter button's state to the host.
 */
package com.solvilin.client.view.callbacks

/**
 * Implemented by the Block tabs screen: a tab sends its filter options, the user's selection and
 * its type, and says whether the filter button is shown.
 */
interface BlockFilterHashMapListener {
    /**
     * Both maps use string keys. fragType tells the host which tab they belong to.
     */
    fun onSetBlockFilterHashMap(
        filtersMap: HashMap<String, Any>,
        userSelectedFilter: HashMap<String, Any>,
        fragType: String
    )

    /**
     * Passing true hides the button.
     */
    fun isHideFilterButton(isFilterButtonHide: Boolean)
}
