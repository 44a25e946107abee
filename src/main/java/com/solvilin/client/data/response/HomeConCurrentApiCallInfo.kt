/*
 * Groups home-screen data into one Serializable value: home info, banner and carousel lists,
 * milestones, instructors, a news image URL, package names and challenge lists.
 */
package com.solvilin.client.data.response

import com.solvilin.client.challenges.data.network.MyChallengeInfo
import java.io.Serializable

/**
 * Only homeInfo may be null. Each carousel field holds one inner list per banner group. Java
 * serialization fails if any element type is not Serializable.
 */
data class HomeConCurrentApiCallInfo (
    var homeInfo: HomeInfo?,
    var homeHeadlineBanners: ArrayList<HomeBannerInfo>,
    var homeBodyBanners: ArrayList<HomeBannerInfo>,
    var moreBanners: ArrayList<MoreBannerInfo>,
    var milestones: ArrayList<MilestonesInfo>,
    var coreMilestones: ArrayList<CoreMilestonesInfo>,
    var homeInstructors: ArrayList<ArticleInstructorInfo>,
    var homeCarouselGroupBanners: ArrayList<ArrayList<HomeBannerInfo>>,
    var moreCarouselBanner: ArrayList<ArrayList<MoreBannerInfo>>,
    var newsImageUrl: String,
    var cmsActivePackageNames: ArrayList<String>,
    var arrChallengesInfo: ArrayList<MyChallengeInfo>,
    var challenges: ArrayList<BuyChallengesInfo>
): Serializable
