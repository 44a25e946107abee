/*
 * Builds a milestone's display fields from a Contentful entry in the constructor, keeping defaults
 * for anything missing. Text and number fields are copied, or left empty or zero when absent. Both
 * image assets become HTTPS URLs sized to half the screen width and 206 high. Linked location and
 * region entries are reduced to their name fields, which are kept both as lists and as
 * comma-joined strings. An entry with no raw fields leaves every property at its default.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

@Suppress("UNNECESSARY_SAFE_CALL")
class MilestonesInfo(article: CDAEntry) : Serializable {
    var title: String="";
    var imagePending: String="";
    var imageAchieved: String="";
    var totalAttended: Double=0.0;
    var openBanner:String="";
    var excludedLocations: ArrayList<String>?= null;
    var excludedRegionsArray: ArrayList<String>?= null;
    var excludedLocationSlug:String="";
    var excludedRegionSlug:String="";

    init {
        LogEx.d("Milestones","Milestones ${article.rawFields()}")
        // Read once so both image URLs share one width; integer division means a 1080- or
        // 1081-pixel screen both give w=540.
        val deviceWidth = MethodHelper.getScreenWidth()
        val fields = article.rawFields()
        if (!fields.isEmpty()) {
            // Checked as Any first so the typed read below runs only when the field is present.
            if (article.getField<Any>("title") == null) {
                title = ""
            } else {
                title = article.getField("title")
            }

            var varImapgePending: CDAAsset? = article.getField("imagePending")
            if (varImapgePending == null) {
                imagePending = ""
            } else {
                val urls = varImapgePending.url()

                // A null URL leaves imagePending at its empty default.
                if (urls != null) {
                    if (urls.contains("https:")) {
                        imagePending = urls + "?w=" + deviceWidth / 2 + "&h=" + 206
                    } else {
                        imagePending = "https:" + urls + "?w=" + deviceWidth / 2 + "&h=" + 206
                    }
                }

            }

            var varImapgeAchieved: CDAAsset? = article.getField("imageAchieved")
            if (varImapgeAchieved == null) {
                imageAchieved = ""
            } else {
                val urls = varImapgeAchieved.url()
                if (urls != null) {
                    if (urls.contains("https:")) {
                        imageAchieved = urls + "?w=" + deviceWidth / 2 + "&h=" + 206
                    } else {
                        imageAchieved = "https:" + urls + "?w=" + deviceWidth / 2 + "&h=" + 206
                    }
                }
            }

            if (article.getField<Any>("totalAttended") == null) {
                totalAttended = 0.0
            } else {
                totalAttended = article.getField("totalAttended")
            }

            if (article.getField<Any>("openBanner") == null) {
                openBanner = ""
            } else {
                openBanner = article.getField("openBanner")
            }

            val exContainers = article.getField<ArrayList<CDAEntry>>("excludedLocations")
            val dictionary = java.util.ArrayList<String>()
            // Linked entries without a locationName key are skipped, so the list can be shorter
            // than the linked entries.
            exContainers?.forEach { entry ->
                val fields = entry.rawFields()
                if (fields.containsKey("locationName")) {
                    val contentModel: String = entry.getField("locationName")
                    dictionary.add(contentModel)
                }

            }
            // Set only when at least one name was found; names A and B give the slug "A,B", while
            // no names leave the list null and the slug empty.
            if (!dictionary.isEmpty()) {
                excludedLocations = dictionary
                excludedLocationSlug = TextUtils.join(",", excludedLocations!!)
            }

            val mapWithRegion = article.getField<ArrayList<CDAEntry>>("excludedRegions")
            val regionDictionary = java.util.ArrayList<String>()
            if (mapWithRegion != null && !mapWithRegion.isEmpty()) {
                mapWithRegion.forEach { entry ->
                    val fields = entry.rawFields()
                    if (fields.containsKey("regionName")) {
                        val contentModel: String = entry.getField("regionName")
                        regionDictionary.add(contentModel)
                    }

                }
            }
            // Same rule as for locations: with no region names, excludedRegionsArray stays null
            // and excludedRegionSlug stays empty.
            if (!regionDictionary.isEmpty()) {
                excludedRegionsArray = regionDictionary
                excludedRegionSlug = TextUtils.join(",", excludedRegionsArray!!)
            }

        }

    }
}
