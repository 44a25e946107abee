/*
 * Selecting and deselecting use this one call, told apart by isSelected.
 */
package com.solvilin.client.view.callbacks

/** Tells a site picker's host which site was selected (isSelected true) or deselected. */
interface GetSelectLocation {
    fun onSelectLocation(siteID: String, siteName: String, siteCountry: String, isSelected: Boolean)
}
