/*
 * Builds a sub-category from a Contentful entry in its constructor, which reads the entry's raw
 * fields once. Linked tag, excluded-location and excluded-region entries are flattened into string
 * lists and comma-joined slugs. Title, description, sort order, preview lock and an image URL
 * sized to the screen width are copied in as well. If the entry has no raw fields, nothing is
 * read, so every property keeps its default and entryID stays empty. The constructor does not set
 * isLocked.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class SubCategoryInfo(article: CDAEntry, entryId: String) : Serializable {

    var isLocked: Boolean = false
    var title: String = ""
    var image: String = ""
    var description: String = ""

    var tagSlug: String = ""

    var entryID: String = ""

    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null

    var excludedLocationSlug: String = ""

    var excludedRegionSlug: String = ""

    var excludedLocations: ArrayList<String>? = null

    var excludedRegions: ArrayList<String>? = null

    var sortOrder: Double = 0.0

    var previewLocked: Boolean = false

    init {
        LogEx.d("SubCategory","SubCategory Response "+article.rawFields())
        // The screen width is read before the empty check and is used only to build the image URL.
        val screenWidth = MethodHelper.getScreenWidth()

        if (article.rawFields().isNotEmpty()) {
            // Each linked tag contributes its title, and a tag whose title is not a String makes
            // the cast throw.
            val tagsList = article.getField("tags") as? ArrayList<CDAEntry>
            val tags = ArrayList<String>()
            if (tagsList != null) {
                for (singleTag in tagsList) {
                    tags.add(singleTag.getField("title") as String)
                }
            }
            // tagSlug and tagsArray are set only when the tag list is non-empty; otherwise they
            // stay "" and null. For example, titles "Yoga" and "Core" give "Yoga,Core".
            if (tags.size > 0) {
                val tagString = TextUtils.join(",", tags)
                this.tagSlug = tagString
                this.tagsArray = tags
            }

            val packageNames = article.getField("packageName") as? ArrayList<String>
            // An empty packageName list leaves packageNameArray null rather than empty.
            if (packageNames != null && packageNames.size > 0) {
                this.packageNameArray = packageNames
            }

            val excludedLocationsList = article.getField("excludedLocations") as ArrayList<CDAEntry>?
            val excludedLocationTags = ArrayList<String>()
            if (excludedLocationsList != null) {
                for (singleTag in excludedLocationsList) {
                    // Unlike tags, linked locations without a locationName field are skipped
                    // instead of failing the cast.
                    if (singleTag.rawFields().containsKey("locationName"))
                        excludedLocationTags.add(singleTag.getField("locationName") as String)
                }
            }
            if (excludedLocationTags.size > 0) {
                this.excludedLocations = excludedLocationTags
                val tagString = TextUtils.join(",", excludedLocationTags)
                this.excludedLocationSlug = tagString
            }

            val excludedRegionList = article.getField("excludedRegions") as ArrayList<CDAEntry>?
            val excludedRegionTags = ArrayList<String>()
            if (excludedRegionList != null) {
                for (singleTag in excludedRegionList) {
                    if (singleTag.rawFields().containsKey("regionName"))
                        excludedRegionTags.add(singleTag.getField("regionName") as String)
                }
            }
            // Regions follow the location rule: excludedRegions and its slug are set only when at
            // least one regionName was found.
            if (excludedRegionTags.size > 0) {
                this.excludedRegions = excludedRegionTags
                val tagString = TextUtils.join(",", excludedRegionTags)
                this.excludedRegionSlug = tagString
            }

            // Missing title or description fields fall back to "", so these non-null properties
            // are never null.
            if (article.getField<Any?>("title") == null)
                title = ""
            else
                title = article.getField("title") as String

            if (article.getField<Any?>("description") == null)
                description = ""
            else
                description = article.getField("description") as String

            if (article.getField<Any?>("sortOrder") == null)
                sortOrder = 0.0
            else
                sortOrder = (article.getField("sortOrder") as Number).toDouble()


            if (article.getField<Any?>("previewLocked") == null)
                previewLocked = false
            else
                previewLocked = article.getField("previewLocked") as Boolean

            val imgAsset = article.getField("image") as CDAAsset?
            if (imgAsset?.url() != null) {
                val url = imgAsset.url()!!
                // Ask for the image sized to the screen width
                this.image = if (url.contains("https:"))
                    url + "?w=" + screenWidth + "&h=" + 250
                else
                    "https:" + url + "?w=" + screenWidth + "&h=" + 250
            }

            this.entryID = entryId

        }
    }
}
