/*
 * Carries a flat banner list together with carousel banners grouped into nested lists.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class BuyPackageBannerInfo(val buyPackagesBannersList: ArrayList<PackageBannerInfo>,
                                val packagesHomeCarouselGroupBanners: ArrayList<ArrayList<PackageBannerInfo>>
):Serializable
