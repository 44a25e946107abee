/*
 * The tab host receives single banners and carousels in one call.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.MoreBannerInfo

/** Hands the More tab's banners and banner carousels to the tab host, which passes them on. */
interface MoreBannerListListener {
    /**
     * Each inner list of moreCarouselBannerArry is one carousel.
     */
    fun onSetMoreBannerList(
        moreBannersArray: ArrayList<MoreBannerInfo>,
        moreCarouselBannerArry: ArrayList<ArrayList<MoreBannerInfo>>
    )
}
