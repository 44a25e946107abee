/*
 * Builds a serializable home-screen banner model from a Contentful CDAEntry by copying its fields
 * into plain strings, booleans and string lists. The constructor reads each field by key, uses an
 * empty string or false when a field is absent, and flattens linked entries (tags, locations,
 * regions, carousel group, banner type) into their text values. Location and region lists fall
 * back to a single "All" entry when no names are found. If the entry has no raw fields, every
 * property keeps its default.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class HomeBannerInfo:Serializable {
    var title: String = ""
    var image: String = ""
    var entryID: String = ""
    var bannerType: String = ""
    var bannerLink: String = ""
    var carouselGroupTitle: String = ""
    /**
     * Stays null unless at least one tag title is read; the two package-name lists likewise stay
     * null when the field is missing, not a list, or empty.
     */
    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null
    var packageNameExclusionArray: ArrayList<String>? = null
    var displayTitle: Boolean = false
    var displayCaption: Boolean = false
    private var tagSlug: String = ""
    /**
     * Once an entry with fields is parsed, this holds at least one value, "All" when no location
     * names were found.
     */
    var locationsArray: ArrayList<String>? = null
    private var locationSlug: String = ""
    var regionsArray: ArrayList<String>? = null
    private var regionSlug: String = ""
    var carouselGroup: String = ""


    constructor(article: CDAEntry) {

        LogEx.d("HomeBanner","HomeBanner ${article.rawFields()}")
        // The width goes into the image query so the asset is requested at the screen's width,
        // with a fixed height of 206.
        val screenWith = MethodHelper.getScreenWidth()
        if (article.rawFields().isNotEmpty()) {

            if (article.getField<Any?>("title") == null){
                this.title = ""
            }else{
                // The cast throws if the field holds something other than a String.
                this.title = article.getField<Any?>("title") as String
            }
            val coverImage = article.getField<CDAAsset?>("image")
            coverImage?.url()?.let {
                // A URL already containing "https:" is kept as is; any other value, such as one
                // starting with "//", gets "https:" prefixed. With a width of 1080,
                // "?w=1080&h=206" is appended.
                image = if(it.contains("https:"))
                    "$it?w=$screenWith&h=206"
                else
                    "https:$it?w=$screenWith&h=206"
            }
            if (article.getField<Any?>("id") == null){
                this.entryID = ""
            }else{
                this.entryID = article.getField<Any?>("id") as String
            }
            // The safe cast gives null when the field is not an ArrayList, so the tag loop is
            // skipped.
            val articleTag: ArrayList<CDAEntry>? = article.getField<Any?>("tags") as? ArrayList<CDAEntry>
            val tagsArrayDraft = ArrayList<String>()
            if (!articleTag.isNullOrEmpty()) {

                articleTag!!.forEach { tag ->
                    val tagStr = tag.getField<Any?>("title") as String
                    tagsArrayDraft.add(tagStr)
                }
            }
            if (tagsArrayDraft.size > 0) {
                // For example, ["News","Sale"] becomes "News,Sale".
                val tagStr: String = TextUtils.join(",", tagsArrayDraft)
                this.tagSlug = tagStr!!
                this.tagsArray = tagsArrayDraft
            }

            val array: ArrayList<String>? = article.getField<Any?>("packageName") as? ArrayList<String>
            if (!array.isNullOrEmpty()) {
                this.packageNameArray = array
            }

            val arrayExculusion: ArrayList<String>? = article.getField<Any?>("packageNameExclusion") as? ArrayList<String>
            if (!arrayExculusion.isNullOrEmpty()) {
                this.packageNameExclusionArray = arrayExculusion
            }

            // This check and the next two read group, title and displayTitle from the same linked
            // carousel entry, each falling back to its default when the link is absent.
            if (article.getField<Any?>("carouselGroup") == null){
                this.carouselGroup = ""
            }else{
                val carouselGroup = article.getField<CDAEntry>("carouselGroup").getField<String>("group")
                this.carouselGroup = carouselGroup ?: ""
            }
            if (article.getField<Any?>("carouselGroup") == null){
                this.carouselGroupTitle = ""
            }else{
                val carouselGroupTitle = article.getField<CDAEntry>("carouselGroup").getField<String>("title")
                this.carouselGroupTitle = carouselGroupTitle ?: ""
            }
            if (article.getField<Any?>("carouselGroup") == null){
                this.displayTitle = false
            }else{
                val displayTitle = article.getField<CDAEntry>("carouselGroup").getField<Boolean>("displayTitle")
                this.displayTitle = displayTitle ?: false
            }
            // Unlike displayTitle, this flag is read straight from the banner entry.
            if (article.getField<Any?>("displayCaption") == null){
                this.displayCaption = false
            }else{
                val displayCaption = article.getField<Boolean?>("displayCaption")
                this.displayCaption = displayCaption ?: false
            }
            // This cast lets null through but throws if the field holds a non-list value.
            val articleLocArray: ArrayList<CDAEntry>? = article.getField<Any?>("locationName") as ArrayList<CDAEntry>?
            val articlelocArray = ArrayList<String>()
            if (!articleLocArray.isNullOrEmpty()) {

                articleLocArray!!.forEach { tag ->
                    if (tag.rawFields().containsKey("locationName")) {
                        val locationName = tag.getField<Any?>("locationName") as String
                        articlelocArray.add(locationName)
                    }

                }
            }

            if (articlelocArray.size == 0) {
                articlelocArray.add("All")
            }
            this.locationsArray = articlelocArray

            // For example, ["Paris","Lyon"] gives "Paris,Lyon", and an empty result gives "All".
            val slug: String = TextUtils.join(",", articlelocArray)
            this.locationSlug = slug!!


            // Regions follow the same steps as locations: skip entries without the key, then fall
            // back to "All".
            val articleRegionArray: ArrayList<CDAEntry>? = article.getField<Any?>("regionName") as ArrayList<CDAEntry>?
            val articleregionArray = ArrayList<String>()
            if (!articleRegionArray.isNullOrEmpty()) {

                articleRegionArray!!.forEach { tag ->
                    if (tag.rawFields().containsKey("regionName")) {
                        val locationName = tag.getField<Any?>("regionName") as String
                        articleregionArray.add(locationName)
                    }

                }
            }

            if (articleregionArray.size == 0) {
                articleregionArray.add("All")
            }
            this.regionsArray = articleregionArray

            val regionSlug: String = TextUtils.join(",", articleregionArray)
            this.regionSlug = regionSlug!!



            if (article.getField<Any?>("bannerType") == null){
                this.bannerType = ""
            }else{
                // The type string comes from a field of the same name inside the linked entry.
                val bannerType = article.getField<CDAEntry>("bannerType").getField<String>("bannerType")
                this.bannerType = bannerType ?: ""
            }

            if (article.getField<Any?>("bannerLink") == null){
                this.bannerLink = ""
            }else{
                this.bannerLink = article.getField<Any?>("bannerLink") as String
            }

            // Within this class, tagSlug and locationSlug are read only by this log line.
            LogEx.d("HomeBannerResponse", "title: ${this.title} , image: ${this.image}, slug: ${this.tagSlug}, locationSlug: ${this.locationSlug}")
        }
    }
}
