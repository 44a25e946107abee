/*
 * Builds a banner model from one Contentful delivery entry by reading its raw fields once in the
 * constructor and copying them into public properties, which start as empty strings, null lists or
 * false. Missing fields keep those defaults. Image URLs gain an https scheme and a size query.
 * Linked entries for tags, locations, regions, banner type and instructor are flattened to their
 * string fields. Location and region lists fall back to a single "All" entry, and the private slug
 * strings are comma-joined copies that only the closing debug log reads.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

/**
 * The entry is only a constructor parameter and is not stored, so later changes to it never reach
 * this object.
 */
class CMSBannerInfo(article: CDAEntry) : Serializable {
    var title: String = ""
    var image: String = ""
    var entryID: String = ""
    var bannerType: String = ""
    var bannerLink: String = ""
    private var tagSlug: String = ""
    private var locationSlug: String = ""
    private var regionSlug: String = ""
    var instructorID: String? = ""
    var instructorName: String = ""
    /**
     * These stay null unless the entry supplies a non-empty list; locationsArray and regionsArray
     * are instead always set whenever the entry has any fields.
     */
    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null
    private var cmsBannerArray: ArrayList<String>? = null
    var locationsArray: ArrayList<String>? = null
    var regionsArray: ArrayList<String>? = null
    var displayCaption: Boolean = false

    init {
        LogEx.d("InstructorBanner","InstructorBanner "+ article.rawFields())
        // The screen width becomes the w query parameter, so the image is requested at the
        // device's full width and a fixed height of 206.
        val screenWidth: Int = MethodHelper.getScreenWidth()
        val fields = article.rawFields()
        // An entry with no raw fields skips everything below and leaves every property at its
        // default; only the final log still runs.
        if (fields.isNotEmpty()) {
            title = if (article.getField<Any>("title") == null) {
                ""
            } else {
                article.getField<Any>("title") as String
            }
            var imgURL: String? = ""
            if (article.getField<Any>("image") != null) {
              val asset:CDAAsset = article.getField<Any>("image") as CDAAsset

                imgURL = asset.url()

                if (imgURL != null) {
                    imgURL = if(imgURL.contains("https:")) "$imgURL?w=$screenWidth&h=206" else "https:${imgURL}?w=$screenWidth&h=206"
                }
            }
            entryID = if (article.getField<Any>("id") == null) {
                ""
            } else {
                article.getField<Any>("id") as String?

            }!!

            // image stays empty when there is no image asset or the asset has no URL.
            image = imgURL ?: ""

            val tagEntries: ArrayList<CDAEntry>? = if (article.getField<Any>("tags") == null) {
                null
            } else {
                // A value that is not an ArrayList becomes null here, which is then handled the
                // same way as a missing field.
                article.getField<Any>("tags") as? ArrayList<CDAEntry>
            }

            var tagNameArrayFromJSON = ArrayList<String>()

            if (tagEntries != null) {
                for (tag in tagEntries) {
                    // Each linked tag entry contributes its own title field.
                    tagNameArrayFromJSON.add(tag.getField<Any>("title") as String)
                }
            }

            // With no tag titles, tagsArray stays null rather than becoming an empty list.
            if (tagNameArrayFromJSON.isNotEmpty()) {
                tagSlug = TextUtils.join(",", tagNameArrayFromJSON)
                tagsArray = tagNameArrayFromJSON
            }

            val packageNames: ArrayList<String>? =
                if (article.getField<Any>("packageName") == null) {
                    null
                } else { article.getField<Any>("packageName") as? ArrayList<String>
                        }

            // An empty list also leaves packageNameArray null, so callers see null for both a
            // missing and an empty field.
            if (packageNames != null && packageNames.isNotEmpty()) {
                packageNameArray = packageNames
            }

            val cmsBanners: ArrayList<String>? =
                if (article.getField<Any>("cmsBanner") == null) {
                    null
                } else {
                    article.getField<Any>("cmsBanner") as? ArrayList<String>
                }

            if (cmsBanners != null && cmsBanners.isNotEmpty()) {
                cmsBannerArray = cmsBanners
            }

            val locationArrayMain: ArrayList<CDAEntry>? =
                if (article.getField<Any>("locationName") == null) {
                    null
                } else { article.getField<Any>("locationName") as ArrayList<CDAEntry>
                        }

            val locationArray: ArrayList<String> = ArrayList<String>()
            if (locationArrayMain != null) {
                for (location in locationArrayMain) {
                    // Only linked entries that actually carry a locationName field contribute a
                    // name; the others are skipped.
                    if (location.rawFields().containsKey("locationName")) {
                        locationArray.add(location.getField<Any>("locationName") as String)
                    }
                }
            }

            // With no usable locations the list becomes ["All"], so locationsArray is never empty
            // and locationSlug is "All".
            if (locationArray.isEmpty()) {
                locationArray.add("All")
            }
            locationsArray = locationArray
            locationSlug = TextUtils.join(",", locationArray)

            val regionArrayMain: ArrayList<CDAEntry>? =
                if (article.getField<Any>("regionName") == null) {
                    null
                } else { article.getField<Any>("regionName") as ArrayList<CDAEntry>
                        }
            val regionArray: ArrayList<String> = ArrayList<String>()

            if (regionArrayMain != null && regionArrayMain.isNotEmpty()) {
                for (region in regionArrayMain) {
                    // Regions follow the location rules: only entries with a regionName field
                    // count.
                    if (region.rawFields().containsKey("regionName")) {
                        regionArray.add(region.getField<Any>("regionName") as String)
                    }
                }
            }
            // As with locations, no usable regions gives ["All"].
            if (regionArray.isEmpty()) {
                regionArray.add("All")
            }
            regionsArray = regionArray
            regionSlug = TextUtils.join(",", regionArray)

            bannerType = if (article.getField<Any>("bannerType") == null) {
                ""
            } else {
                // The banner type is the bannerType field of a linked entry, so the result is ""
                // when either the link or that inner field is absent.
                val bannerType: CDAEntry? = article.getField<Any>("bannerType") as CDAEntry

                if (bannerType != null) {

                    if (bannerType.getField<Any>("bannerType") != null) {

                        bannerType.getField<Any>("bannerType") as String

                    } else {
                        ""

                    }
                }else{

                    ""
                }
            }

            bannerLink = if (article.getField<Any>("bannerLink") == null) {
                ""
            } else {
                article.getField<Any>("bannerLink") as String
            }

            // A missing displayCaption means false.
            displayCaption = if (article.getField<Any>("displayCaption") == null) {
                false
            } else {
                article.getField<Any>("displayCaption") as Boolean
            }
            instructorName = if (article.getField<Any>("instructor") == null) {
                ""
            } else {
                // The instructor name and ID come from the linked instructor entry, and each falls
                // back to "" when the link or its own field is null.
                article.getField<CDAEntry>("instructor").getField<Any>("instructorName") as String? ?: ""
            }
            instructorID = if (article.getField<Any>("instructor") == null) {
                ""
            } else {
                article.getField<CDAEntry>("instructor").getField<Any>("instructorID") as String? ?: ""
            }
        }
        // This log sits outside the fields check, so it also reports the default values for an
        // entry with no fields.
        LogEx.d(
            "InstructorBannerResponse", "title: " + title + " , image: " + image +
                    ", slug: " + tagSlug + ", locationSlug: " + locationSlug + "," +
                    " instructorName: " + instructorName + ", instructorID: " + instructorID
        )
    }
}
