/*
 * The whole list is passed at once, as plain names.
 */
package com.solvilin.client.view.callbacks

/** Hands the names of the member's active digital-content packages to the tab host. */
interface ContentBannerListListener {
    fun onSetCmsActivePackageNames(cmsActivePackageNamesList: ArrayList<String>)
}
