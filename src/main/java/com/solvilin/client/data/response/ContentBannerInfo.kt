/*
 * Reads a Contentful entry once, in the constructor, into banner display fields. The image URL is
 * sized to the screen width with a fixed height of 206. Location and region names from linked
 * entries become lists and comma-joined strings; when no names are found, the lists stay null and
 * the strings stay empty.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class ContentBannerInfo(article: CDAEntry) : Serializable {
    var image = ""
    var entryID = ""
    var excludedLocationSlug = ""
    var excludedRegionSlug = ""
    var excludedLocations: ArrayList<String>? = null
    var excludedRegionsArray: ArrayList<String>? = null

    init {
        LogEx.d("ContentBanner", "ContentBanner " + article.rawFields())

        val screenWidth = MethodHelper.getScreenWidth()
        LogEx.d("screenWidth2", "screenWidth2===$screenWidth")
        // A missing image field casts to null and leaves image empty.
        val imageCDAFieldValue = article.getField<Any>("image") as CDAAsset?
        if (imageCDAFieldValue != null) {
            val imageUrl = imageCDAFieldValue.url()
            if (imageUrl != null) {

                image = if (imageUrl.contains("https:")) {
                    imageUrl + "?w=" + screenWidth + "&h=206"
                } else {
                    "https:$imageUrl?w=$screenWidth&h=206"
                }
            }
        }

        val excludedLocationsArray = article.getField<Any>("excludedLocations") as ArrayList<CDAEntry>?
        val mySlugLocationList = arrayListOf<String>()
        if (excludedLocationsArray != null) {
            for (excludedLocations in excludedLocationsArray) {
                // Linked entries without a locationName are skipped rather than failing the String
                // cast.
                if (excludedLocations.rawFields().containsKey("locationName")) {
                    val cdaResourceActivity = excludedLocations.getField<Any>("locationName") as String
                    mySlugLocationList.add(cdaResourceActivity)
                }
            }
        }
        // Names "A" and "B" give the slug "A,B".
        if (mySlugLocationList.size > 0) {
            excludedLocations = mySlugLocationList
            excludedLocationSlug = TextUtils.join(",", excludedLocations!!)
        }

        val excludedRegionsArray = article.getField<Any>("excludedRegions") as ArrayList<CDAEntry>?
        val mySlugRegionList = arrayListOf<String>()
        if (excludedRegionsArray != null) {
            if (excludedRegionsArray.size > 0) {
                for (excludedRegions in excludedRegionsArray) {
                    // Same skipping rule as for locations, keyed on regionName.
                    if (excludedRegions.rawFields().containsKey("regionName")) {
                        val regions = excludedRegions.getField<Any>("regionName") as String
                        mySlugRegionList.add(regions)
                    }
                }
            }
        }
        if (mySlugRegionList.size > 0) {
            // this. is needed because the local excludedRegionsArray shadows the property.
            this.excludedRegionsArray = mySlugRegionList
            excludedRegionSlug = TextUtils.join(",", this.excludedRegionsArray!!)
        }
        // A missing id gives an empty entryID instead of a failed cast.
        entryID = if (article.getField<Any>("id") == null) "" else article.getField<Any>("id") as String

        LogEx.d("ContentBannerResponse", "image: $image , entryID: $entryID, excludedLocationSlug: $excludedLocationSlug, excludedRegionSlug: $excludedRegionSlug")

    }
}
