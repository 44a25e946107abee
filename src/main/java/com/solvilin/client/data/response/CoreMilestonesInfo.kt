/*
 * Builds a serializable milestone model from a Contentful CDAEntry inside its constructor. Plain
 * fields are copied with empty or zero defaults, and image assets become sized HTTPS URLs. Linked
 * location, region and session entries are flattened into strings. All of this runs once in init,
 * and only when the entry has raw fields; otherwise every property keeps its default. The
 * constructor never sets isAchieved, isMonthly or seeMoreSelected, so they start false.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

/**
 * This class parses a milestone and its session from a Contentful entry.
 * @param article [CDAEntry] The entry whose fields are read.
 */
class CoreMilestonesInfo(article: CDAEntry) : Serializable {
    var title: String= ""
    var totalAttended: Double= 0.toDouble()
    var month: String= ""
    /**
     * Stays null unless at least one excluded location entry has a locationName; it is never set
     * to an empty list.
     */
    var excludedLocations: ArrayList<String>?=null
    var excludedRegionsArray: ArrayList<String>? = null
    var imagePending: String= ""
    var imageAchieved: String= ""
    var sortOrder: Double=0.toDouble()
    var openBanner: String= ""
    /**
     * Comma-joined copy of excludedLocations; for example, names A and B give "A,B". It stays
     * empty when none are collected.
     */
    var excludedLocationSlug: String=""
    /**
     * Comma-joined regionName values, built the same way as excludedLocationSlug; it stays empty
     * when no region matches.
     */
    var excludedRegionSlug: String=""
    var isWorkshop: Boolean= false

    var isAchieved: Boolean= false
    var sessionName: String= ""
    var sessionDisplayName: String = ""
    var isMonthly: Boolean= false
    var seeMoreSelected : Boolean = false

    init {
        LogEx.d("CoreMilestones", "CoreMilestones " + article.rawFields())
        // Read once so that both image URLs request the same width, which is half the screen.
        val screenWidth = MethodHelper.getScreenWidth()
        // An entry with no raw fields leaves every property at its default.
        if (article.rawFields().isNotEmpty()) {
            this.title = article.getField("title") ?: ""
            var imagePendingTemp = article.getField<CDAAsset>("imagePending")
            if (imagePendingTemp == null)
                this.imagePending = ""
            else {
                val url = imagePendingTemp.url()
                if (url != null) {
                    // A URL without the scheme gets "https:" put in front of it. With a screen
                    // width of 1080 the suffix is ?w=540&h=206. An asset whose URL is null leaves
                    // the field empty.
                    if (url.contains("https:"))
                        this.imagePending = "${url}?w=${screenWidth / 2}&h=206"
                    else
                        this.imagePending = "https:${url}?w=${screenWidth / 2}&h=206"
                }
            }


            // The same variable is reused for the achieved image, which is handled exactly like
            // the pending one.
            imagePendingTemp = article.getField<CDAAsset>("imageAchieved")
            if (imagePendingTemp == null)
                this.imageAchieved = ""
            else
            {
                val url = imagePendingTemp.url()
                if (url != null) {
                    if (url.contains("https:"))
                        this.imageAchieved = "${url}?w=${screenWidth / 2}&h=206"
                    else
                        this.imageAchieved = "https:${url}?w=${screenWidth / 2}&h=206"
                }
            }

            this.totalAttended = article.getField("totalAttended") ?: 0.0
            this.openBanner = article.getField("openBanner") ?: ""
            val locationArray =
                article.getField<ArrayList<CDAEntry>>("excludedLocations")
            val locationArrInfo = ArrayList<String>()
            locationArray?.let {
                for (location in locationArray) {
                    // Linked entries without a locationName field are skipped instead of being
                    // added as blanks.
                    if (location.rawFields().containsKey("locationName")) {
                        locationArrInfo.add(location.getField("locationName"))
                    }
                }
            }

            // The list is assigned only when something was collected, which keeps
            // excludedLocations null rather than empty.
            if (locationArrInfo.size > 0) {
                excludedLocations = locationArrInfo
                this.excludedLocationSlug = TextUtils.join(",", locationArrInfo)
            }

            var excludedRegionsArr = article.getField<ArrayList<CDAEntry>>("excludedRegions")
            val tempExcludedRegionsArray = ArrayList<String>()
            if (excludedRegionsArr != null && excludedRegionsArr.isNotEmpty()) {
                for (region in excludedRegionsArr) {
                    if (region.rawFields().containsKey("regionName")) {
                        tempExcludedRegionsArray.add(region.getField("regionName"))
                    }
                }
            }

            if (tempExcludedRegionsArray.size > 0) {
                excludedRegionsArray = tempExcludedRegionsArray
                this.excludedRegionSlug = TextUtils.join(",", tempExcludedRegionsArray)
            }

            // Both session strings come from fields of the linked sessionName entry; when the link
            // is missing, both are empty strings.
            this.sessionName = if (article.getField<CDAEntry>("sessionName") == null) ""
            else article.getField<CDAEntry>("sessionName").getField("sessionName")
            this.sessionDisplayName = if (article.getField<CDAEntry>("sessionName") == null) ""
            else article.getField<CDAEntry>("sessionName").getField("sessionDisplayName")
            this.month = article.getField("month") ?: ""
            this.sortOrder = article.getField("sortOrder") ?: 0.0
            // Number and boolean fields fall back to 0.0 and false when they are absent.
            this.isWorkshop = article.getField("isWorkshop") ?: false
        }
    }
}
