/*
 * Builds a serializable banner model from one Contentful `CDAEntry`, doing all parsing in the
 * constructor. Every string property starts empty and is filled only when the entry has raw
 * fields. Tags, locations, regions, banner type and carousel group are linked entries whose own
 * fields supply the values. Location and region lists fall back to a single "All". Their
 * comma-joined slugs stay private, and only the tag and location slugs reach the closing debug
 * log.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class MoreBannerInfo(article: CDAEntry)  : Serializable {
    var title: String
    var image: String
    var entryID: String
    var bannerType: String
    var bannerLink: String
    private var tagSlug: String
    private var locationSlug: String
    private var regionSlug: String

    /**
     * These lists stay null unless filled. Tags and package names need at least one value.
     * Locations and regions are set whenever the entry has raw fields.
     */
    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null
    var locationsArray: ArrayList<String>? = null
    var regionsArray: ArrayList<String>? = null
    var carouselGroup: String
    var carouselGroupTitle: String
    var displayTitle: Boolean = false


    /**
     * All string properties are set to empty first, so they hold a value even when the entry has
     * no raw fields and the parsing block is skipped.
     */
    init {
        this.title = ""
        this.image = ""
        this.entryID = ""
        this.bannerType = ""
        this.bannerLink = ""
        this.tagSlug = ""
        this.locationSlug = ""
        this.regionSlug = ""
        this.carouselGroup = ""
        this.carouselGroupTitle = ""

        LogEx.d("MoreBanner", "MoreBanner " + article.rawFields())
        // The screen width is read once and becomes the `w` query parameter of the image URL. For
        // example, a width of 1080 appends "?w=1080&h=206".
        val screenWidth: Int = MethodHelper.screenWidth

        if (article.rawFields().isNotEmpty()) {
            // A non-null title that is not a `String` throws `ClassCastException` here. The id and
            // bannerLink casts below behave the same way.
            if (article.getField<Any>("title") == null) {
                this.title = ""
            } else {
                this.title = article.getField<Any>("title") as String
            }

            // The image stays empty when the entry has no asset or the asset has no URL.
            val asset = article.getField<Any>("image") as CDAAsset?
            if (asset != null) {
                var url = asset.url()
                if (url != null) {
                    // Request the image sized to the screen width, adding the https: scheme when it is missing
                    image = if (url.contains("https:")) {
                        "$url?w=$screenWidth&h=206"
                    } else {
                        "https:$url?w=$screenWidth&h=206"
                    }
                }

            }
            if (article.getField<Any>("id") == null) {
                this.entryID = ""
            } else {
                this.entryID = article.getField<Any>("id") as String
            }

            // The safe cast yields null for a non-list value, so no tags are collected. Each
            // element is expected to be an entry whose "title" field is a string.
            val tags = (article.getField<Any>("tags") as? ArrayList<CDAEntry>?)
            val allTags: ArrayList<String> = arrayListOf()
            tags?.forEach {
                allTags.add(it.getField("title"))
            }
            // Tag titles "Yoga" and "Run" give a `tagSlug` of "Yoga,Run". With no titles, both tag
            // properties keep their defaults.
            if (allTags.size>0) {
                val categoryStr = TextUtils.join(",", allTags)
                this.tagSlug  = categoryStr
                this.tagsArray  = allTags
            }

            // An empty or non-list value leaves `packageNameArray` null.
            val packageNames = article.getField<Any>("packageName") as? ArrayList<String>
            if (packageNames != null) {
                if (packageNames.size > 0){
                    this.packageNameArray = packageNames
                }
            }

            // Unlike the tags cast, this is a hard cast, so a non-list value throws. Linked
            // entries without a "locationName" key are skipped.
            val location = (article.getField<Any>("locationName") as ArrayList<CDAEntry>?)
            val allLocations: ArrayList<String> = arrayListOf()
            location?.forEach {
                if (it.rawFields().containsKey("locationName")) {
                    allLocations.add(it.getField("locationName"))
                }
            }
            // When nothing was found, the list becomes ["All"], so `locationsArray` is never empty
            // after parsing. The region lookup below follows the same rule.
            if (allLocations.size == 0) {
                allLocations.add("All")
            }

            this.locationsArray = allLocations
            val locationStr = TextUtils.join(",", allLocations)
            this.locationSlug = locationStr

            val region = (article.getField<Any>("regionName") as ArrayList<CDAEntry>?)
            val allRegions: ArrayList<String> = arrayListOf()
            if (region!=null) {
                if (region.size > 0) {
                    region.forEach {
                        if (it.rawFields().containsKey("regionName")) {
                            allRegions.add(it.getField("regionName"))
                        }
                    }
                }
            }
            if (allRegions.size == 0) {
                allRegions.add("All")
            }

            this.regionsArray = allRegions
            val regionStr = TextUtils.join(",", allRegions)
            this.regionSlug = regionStr

            if (article.getField<Any>("bannerType") == null) {
                this.bannerType = ""
            } else {
                // The banner type is a linked entry. Its own "bannerType" field gives the name,
                // and a missing name falls back to empty.
                val bannerTypeEntry = article.getField("bannerType") as CDAEntry
                var bannerTypeName: String? = bannerTypeEntry.getField<String>("bannerType")
                bannerType = bannerTypeName ?: ""
            }

            if (article.getField<Any>("bannerLink") == null) {
                this.bannerLink = ""
            } else {
                this.bannerLink = article.getField<Any>("bannerLink") as String
            }

            // The same linked carousel-group entry is looked up three times. It supplies the
            // group, the title and `displayTitle`, each defaulting to empty or false when absent.
            if (article.getField<Any>("carouselGroup") == null) {
                this.carouselGroup = ""
            } else {

                val carouselGroupEntry = article.getField<CDAEntry>("carouselGroup") as CDAEntry
                this.carouselGroup = carouselGroupEntry.getField<String>("group") ?: ""
            }

            if (article.getField<Any>("carouselGroup") == null) {
                this.carouselGroupTitle = ""
            } else {

                val carouselGroupEntry = article.getField<CDAEntry>("carouselGroup") as CDAEntry
                this.carouselGroupTitle = carouselGroupEntry.getField<String>("title") ?: ""
            }

            if (article.getField<Any>("carouselGroup") == null) {
                this.displayTitle = false
            } else {

                val carouselGroupEntry = article.getField<CDAEntry>("carouselGroup") as CDAEntry
                this.displayTitle = carouselGroupEntry.getField<Boolean>("displayTitle") ?: false
            }


        }
        LogEx.d("MoreBannerResponse","title: $title , image: $image, slug: $tagSlug, locationSlug: $locationSlug")
    }

}
