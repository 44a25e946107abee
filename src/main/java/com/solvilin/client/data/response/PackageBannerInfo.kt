/*
 * Turns one Contentful entry into a serializable banner model, and does all its work in the
 * constructor. If the entry's raw field map is empty, every property keeps its default and only
 * the log line runs. Otherwise scalar fields are copied with "" or false fallbacks, and the image
 * URL is made absolute and sized to the screen. Linked tag, location and region entries are
 * flattened into string lists and comma-joined slugs, and the private slugs are read only by the
 * closing debug log.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class PackageBannerInfo(article: CDAEntry) : Serializable {
    var title: String = ""
    var image: String = ""
    var entryID: String = ""
    var bannerType: String = ""
    var bannerLink: String = ""
    private var tagSlug: String = ""
    private var locationSlug: String = ""
    private var regionSlug: String = ""
    var carouselGroup: String = ""
    var carouselGroupTitle: String = ""
    var displayTitle: Boolean = false
    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null
    var locationsArray: ArrayList<String>? = null
    var regionsArray: ArrayList<String>? = null

    init {
        LogEx.d("PackageBanner", "PackageBanner ${article.rawFields()}")
        // The width is read even when the entry has no fields, and it is used only in the image
        // query string.
        val widthParam = MethodHelper.getScreenWidth()
        if (article.rawFields().isNotEmpty()) {
            title = if (article.getField<Any>("title") == null) {
                ""
            } else {
                article.getField("title")
            }
            val image_location: CDAAsset? = article.getField("image")
            if (image_location != null) {
                val image_url = image_location.url()

                if (image_url != null) {
                    image = if (image_url.contains("https:")) {
                        "$image_url?w=$widthParam&h=206"
                    } else {
                        "https:$image_url?w=$widthParam&h=206"
                    }
                }
            }
            entryID = if (article.id() == null) {
                ""
            } else {
                article.id()
            }


            val tagsField = article.getField<Any>("tags")
            // Any value that is not an ArrayList counts as no tags, and elements of a list are
            // treated as linked entries whose "title" field is read.
            val tagsEntries = if (tagsField is ArrayList<*>) {
                tagsField as ArrayList<CDAEntry>?
            } else {
                null
            }

            val tagListValues = ArrayList<String>()
            tagsEntries?.forEach { tagEntry ->
                tagListValues.add(tagEntry.getField("title"))
            }

            // With no tags, tagsArray stays null instead of being set to an empty list, so readers
            // must handle null.
            if (tagListValues.isNotEmpty()) {
                tagSlug = TextUtils.join(",", tagListValues)
                tagsArray = tagListValues
            }

            //package names
            var packageNamesField = article.getField<Any>("packageName")
            val packageNamesEntries = if (packageNamesField is ArrayList<*>) {
                packageNamesField as ArrayList<String>
            } else {
                null
            }

            // Likewise packageNameArray stays null for a missing, non-list or empty field.
            if (packageNamesEntries != null && packageNamesEntries.size > 0) {
                packageNameArray = packageNamesEntries
            }

            //location names
            var locationNameField = article.getField<Any>("locationName")
            // A missing field casts to null, leaving the list empty and falling through to the
            // "All" default below.
            val locationEntries = locationNameField as ArrayList<CDAEntry>?

            val locationListValues = ArrayList<String>()
            if (locationEntries != null) {
                for (loc in locationEntries) {
                    // Linked entries lacking a "locationName" key are skipped rather than adding
                    // null.
                    if (loc.rawFields().containsKey("locationName")) {
                        locationListValues.add(loc.getField("locationName"))
                    }
                }
            }

            // An empty result becomes ["All"], so whenever the entry has fields, locationsArray is
            // non-null and locationSlug is at least "All".
            if (locationListValues.size == 0) {
                locationListValues.add("All")
            }

            locationsArray = locationListValues
            locationSlug = TextUtils.join(",", locationListValues)

            //region names
            var regionNameField = article.getField<Any>("regionName")
            val regionEntries = regionNameField as ArrayList<CDAEntry>?

            val regionListValues = ArrayList<String>()
            // Regions follow the same rules as locations, including the ["All"] default.
            if (regionEntries != null && regionEntries.size > 0) {
                for (region in regionEntries) {
                    if (region.rawFields().containsKey("regionName")) {
                        regionListValues.add(region.getField("regionName"))
                    }
                }
            }

            if (regionListValues.size == 0) {
                regionListValues.add("All")
            }

            regionsArray = regionListValues
            regionSlug = TextUtils.join(",", regionListValues)

            //banner type
            val bannerTypeField = article.getField<CDAEntry>("bannerType")
            // The banner type is the "bannerType" field of a linked entry; with no link it stays
            // "".
            if (bannerTypeField != null) {
                bannerType = bannerTypeField.getField("bannerType")
            }

            //banner link
            bannerLink = if (article.getField<Any>("bannerLink") == null) {
                ""
            } else {
                article.getField("bannerLink")
            }

            //carousel group
            carouselGroup = if (article.getField<Any>("carouselGroup") == null) {
                ""
            } else {
                // The group, its title and the displayTitle flag below each come from the same
                // linked carouselGroup entry, and each falls back to "" or false when the link or
                // the inner field is missing.
                article.getField<CDAEntry>("carouselGroup").getField("group") ?: ""
            }

            carouselGroupTitle = if (article.getField<Any>("carouselGroup") == null) {
                ""
            } else {
                article.getField<CDAEntry>("carouselGroup").getField("title") ?: ""
            }

            displayTitle = if (article.getField<Any>("carouselGroup") == null) {
                false
            } else {
                article.getField<CDAEntry>("carouselGroup").getField("displayTitle") ?: false
            }
        }

        // This log line is the only place the private slugs are read.
        LogEx.d(
            "PackageBannerResponse",
            "title: $title , image: $image, slug: $tagSlug, locationSlug: $locationSlug "
        )
    }
}
