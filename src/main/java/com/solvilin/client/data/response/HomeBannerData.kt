/*
 * Groups the home screen's banner lists, milestones, news image URL and instructors into one
 * serializable value with data-class equality and copy.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class HomeBannerData(var homeBanners: ArrayList<HomeBannerInfo>,
                          var bodyBanners: ArrayList<HomeBannerInfo>,
                          var moreBanners: ArrayList<MoreBannerInfo>,
                          var milestones: ArrayList<MilestonesInfo>,
                          var newsImageUrl : String,
                          var homeInstructors : ArrayList<ArticleInstructorInfo>) :Serializable
