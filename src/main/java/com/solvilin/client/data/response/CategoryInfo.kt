/*
 * Builds a category from a Contentful CDAEntry by reading its raw fields. Linked tag, location and
 * region entries become lists of names plus comma-joined slugs. Title, sort order and the
 * preview-lock flag fall back to defaults when absent. Every property starts as an empty string,
 * null list, 0.0 or false, and values are copied over only when the raw field map is non-empty.
 * The caller's entryId is stored only in that case, and isLocked is never changed here, so it
 * stays false.
 */
package com.solvilin.client.data.response

import android.text.TextUtils

import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx

import java.io.Serializable

class CategoryInfo(article: CDAEntry, entryId: String): Serializable {
    var isLocked: Boolean = false
    var title: String
    var entryID: String
    private var tagSlug: String
    var excludedLocationSlug: String
    var excludedRegionSlug: String
    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null
    var excludedLocations: ArrayList<String>? = null
    var excludedRegions: ArrayList<String>? = null
    var sortOrder: Double = 0.toDouble()
    var previewLocked: Boolean = false

    init {
        title=""
        entryID=""
        tagSlug=""
        excludedLocationSlug=""
        excludedRegionSlug=""

        val fields = article.rawFields()
        LogEx.d("Category", "CategoryResponse " + fields)

        if (article.rawFields().isNotEmpty()) {

            (article.getField<Any>("tags") as? ArrayList<CDAEntry>).let {
                // If the field is missing or is not an ArrayList, the safe cast gives null, so
                // tagsArray stays null and tagSlug stays empty.
                val tagsList = ArrayList<String>()

                if (it != null) {
                    for (tag in it) {
                        tagsList.add(tag.getField("title"))
                    }
                }

                if (tagsList.size > 0) {
                    // For tag titles Yoga and Core, the slug becomes "Yoga,Core".
                    tagSlug = TextUtils.join(",", tagsList)
                    tagsArray = tagsList
                }
            }

            (article.getField<Any>("packageName") as? ArrayList<String>).let { packageNames ->

                if (packageNames != null && packageNames.size > 0)
                    // An empty list is not stored, so packageNameArray stays null rather than
                    // empty.
                    packageNameArray = packageNames
            }

            (article.getField<Any>("excludedLocations") as ArrayList<CDAEntry>?).let {
                // This is a hard cast: a null value passes, but a value of any other type throws
                // ClassCastException.
                val locationlist = ArrayList<String>()

                if (it != null) {
                    for (location in it) {
                        // Linked entries without a locationName field are skipped, so no null
                        // names are added.
                        if (location.rawFields().containsKey("locationName")) {
                            val locationName = location.getField<String>("locationName")
                            locationlist.add(locationName)
                        }
                    }
                }

                if (locationlist.size > 0) {
                    excludedLocations = locationlist
                    excludedLocationSlug = TextUtils.join(",", locationlist)
                }
            }

            (article.getField<Any>("excludedRegions") as ArrayList<CDAEntry>?).let {
                // Same steps as the locations block, keyed on regionName and using the same hard
                // cast.
                val locationlist = ArrayList<String>()

                if (it != null) {
                    for (location in it) {
                        if (location.rawFields().containsKey("regionName")) {
                            val locationName = location.getField<String>("regionName")
                            locationlist.add(locationName)
                        }
                    }
                }

                if (locationlist.size > 0) {
                    excludedRegions = locationlist
                    excludedRegionSlug = TextUtils.join(",", locationlist)
                }
            }


            if (article.getField<Any>("title") == null) {
                title = ""
            } else {
                title = article.getField("title")
            }

            entryID = entryId

            // Any Number type is accepted, so an integer 3 becomes 3.0.
            sortOrder = if (article.getField<Any>("sortOrder") == null) {
                0.0
            } else {
                (article.getField<Any>("sortOrder") as Number).toDouble()
            }
            previewLocked = if (article.getField<Any>("previewLocked") == null) {
                false
            } else {
                // This is a hard cast: a non-Boolean value throws ClassCastException.
                article.getField<Any>("previewLocked") as Boolean
            }
        }
    }

}
