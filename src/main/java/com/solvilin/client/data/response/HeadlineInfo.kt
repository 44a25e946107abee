/*
 * Builds a serializable headline record from a Contentful entry. All the work happens in the init
 * block. It reads the entry's fields, adds a size query to the image URL, turns missing text into
 * empty strings, and flattens the linked location and region entries into lists of names.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class HeadlineInfo(article: CDAEntry, entryId: String, contentTypeId: String) : Serializable {

    var title = ""
    var subTitle = ""
    var image = ""
    var buttonText = ""
    var buttonLink = ""
    var entryID = ""
    var excludedLocationSlug = ""
    var excludedLocations: ArrayList<String>? = null
    var excludedRegions: ArrayList<String>? = null
    var contentTypeID: String? = ""
    var sortOrder = 0.0
    init {

        LogEx.d("Headline", "Headline " + article.rawFields())

        // The requested image width comes from MethodHelper.screenWidth, and the height is fixed
        // at 250 in both URL branches below.
        val width = MethodHelper.screenWidth

        // An entry with no raw fields skips everything below, so every property, including entryID
        // and contentTypeID, keeps its initial default.
        if (article.rawFields().isNotEmpty()) {

            val assetImage = article.getField("image") as CDAAsset?
            if (assetImage != null) {
                var resource = assetImage!!.url()
                if (resource != null) {
                    if (resource.contains("https:")) {
                        resource += ("?w=" + width + "&h=250")
                    } else {
                        resource = "https:" + resource + "?w=" + width + "&h=250"
                    }

                    this.image = resource


                }

            }


            // A missing field falls back to "", so these non-null String properties never receive
            // null.
            if (article.getField<Any?>("title") == null) {
                this.title = ""
            } else {
                this.title = article.getField("title")
            }

            if (article.getField<Any?>("subtitle") == null) {
                this.subTitle = ""
            } else {
                this.subTitle = article.getField("subtitle")
            }
            if (article.getField<Any?>("buttonText") == null) {
                this.buttonText = ""
            } else {
                this.buttonText = article.getField("buttonText")
            }

            if (article.getField<Any?>("buttonLink") == null) {
                this.buttonLink = ""
            } else {
                this.buttonLink = article.getField("buttonLink")
            }
            this.entryID = entryId
            if (article.getField<Any?>("sortOrder") == null) {
                this.sortOrder = 0.0
            } else {
                this.sortOrder = article.getField("sortOrder")
            }


            val excludedLocations = article.getField<ArrayList<CDAEntry>>("excludedLocations");

            val locationName = ArrayList<String>()

            // Only linked entries that carry a locationName field add a name; the others are
            // skipped.
            excludedLocations?.forEach {


                if (it.rawFields().containsKey("locationName")) {
                    var temp = it.getField<String>("locationName");
                    locationName.add(temp)
                }


            }
            // With no names collected, excludedLocations stays null rather than an empty list;
            // names A and B give the slug "A,B".
            if (locationName.size > 0) {
                this.excludedLocations = locationName
                this.excludedLocationSlug = TextUtils.join(",", locationName);
            }
            val excludedRegions = article.getField<ArrayList<CDAEntry>>("excludedRegions");

            val excludedRegionName = ArrayList<String>()

            // Regions follow the location rule (null when none are found), but no joined slug is
            // built for them.
            if (excludedRegions != null) {
                if (excludedRegions.isNotEmpty()) {
                    excludedRegions.forEach {
                        if (it.rawFields().containsKey("regionName")) {
                            var temp = it.getField<String>("regionName");
                            excludedRegionName.add(temp)
                        }

                    }
                }
            }

            if (excludedRegionName.size > 0) {
                this.excludedRegions = excludedRegionName

            }


            this.contentTypeID = contentTypeId


        }


    }
}
