package com.solvilin.client.view.callbacks

/**
 * The tabs screen as the receiver of what the Digital tab needs from Home: the names of the
 * member's packages that unlock digital content.
 */
interface ContentBannerListListener {
    fun onSetCmsActivePackageNames(cmsActivePackageNamesList: ArrayList<String>)
}
