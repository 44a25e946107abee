/*
 * Builds a serializable article model from a Contentful CDAEntry, filling its properties only in
 * the constructor. The init block reads fields in a fixed order. The linked category and the
 * subcategory ids it allows come first, because the article's own subcategory is checked against
 * those ids. Tag, location, region, meal-type, instructor, focus and equipment links are then
 * flattened into lists or comma-joined title strings, and scalar fields fall back to an empty
 * string, zero or false when absent. The image URL is sized to the device screen width.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

/**
 * entryId and contentTypeId are stored exactly as passed in, not read from the entry.
 */
class ArticleInfo(article: CDAEntry, entryId: String, contentTypeId: String) : Serializable {


    var title: String = ""
    var image: String = ""
    var content: String = ""
    /**
     * Comma-joined tag titles; for example, tags titled Yoga and Calm give "Yoga,Calm", and no
     * tags give an empty string.
     */
    var slugs: String = ""
    var categoryID: String = ""
    var categoryName: String = ""
    var entryID: String = ""
    var contentTypeID: String = ""
    /**
     * Set only when the article's subcategory id appears in its category's subcategory list;
     * otherwise it stays empty and subCategory stays null.
     */
    var subCategoryID: String = ""
    var ingredients_old: String? = ""
    var directions: String? = ""

    var mealType: String? = ""

    var videoUrl: String? = ""
    var mediaID: String? = ""
    /**
     * Holds the comma-joined, de-duplicated instructor names from instructorsList, not a value
     * read from any slug field.
     */
    var instructorSlug: String? = ""
    var intensity: String? = ""
    var focus: String? = ""
    var equipment: String? = ""
    var audioBackgroundImage: String? = ""
    var audio: String? = ""
    var exerciseOptions: String? = ""
    var publishDateTime: String = ""
    /**
     * Copied from the linked category entry's sortOrder, not from the article's own sortOrder.
     */
    var categorySortOrder: Double = 0.0


    var category: CategoryInfo? = null
    var subCategory: SubCategoryInfo? = null
    /**
     * The same titles as slugs but as a list, left null rather than empty when there are no tags.
     */
    var slugArray: ArrayList<String>? = null
    /**
     * Null when no linked location has a locationName; never assigned an empty list
     * (excludedRegions follows the same rule).
     */
    var excludedLocations: ArrayList<String>? = null
    var excludedRegions: ArrayList<String>? = null

    var duration: Double = 0.0
    /**
     * calories and servings accept any numeric type stored in the entry, unlike the Double fields.
     */
    var calories: Int = 0
    var servings: Int = 0
    var carbs: Double = 0.0

    var protein: Double = 0.0

    var fat: Double = 0.0
    /**
     * After init on an entry with raw fields, ingredients and nutrients are never null: they are
     * either an empty list or the entry's non-empty list.
     */
    var ingredients: ArrayList<String>? = null
    var nutrients: ArrayList<String>? = null

    var liveStream: Boolean = false

    var instructorsList: ArrayList<ArticleInstructorInfo>? = null

    var sortOrder: Double = 0.0

    var previewLocked: Boolean = false
    var isLocked: Boolean = false



    init {
        LogEx.d("Articles", "Articles  " + article.rawFields())
        val screenWidth = MethodHelper.getScreenWidth()
        // Every assignment sits inside this check, so an entry with an empty raw field map leaves
        // all properties at their defaults, entryID and contentTypeID included.
        if (article.rawFields().isNotEmpty()) {

            // Ids of the subcategories the linked category allows. This stays empty without a
            // category link, so the article's subcategory is then never kept.
            var subCategoryIds = ArrayList<String>()

            val categoryLink = article.getField<CDAEntry>("category")
            if (categoryLink != null) {
                // A missing id falls back to the empty string, and that empty id is also what
                // CategoryInfo receives.
                this.categoryID = if (categoryLink.id() != null) {
                        categoryLink.id()!!
                } else {
                    ""
                }
                categoryName = if (categoryLink.getField<String>("title") != null) {
                    categoryLink.getField("title")
                } else {
                    ""
                }
                categorySortOrder = if (categoryLink.getField<Double>("sortOrder") != null) {
                    categoryLink.getField("sortOrder")
                } else {
                    0.0
                }
                category = CategoryInfo(categoryLink, this.categoryID)

                val cdaArray = categoryLink.getField<ArrayList<CDAEntry>>("subcategory")

                cdaArray?.forEach { cda ->

                    subCategoryIds.add(cda.id())
                }
            }

            // The subcategory is only kept when it belongs to the article's category
            val subcategoryLink = article.getField<CDAEntry>("subcategory")
            if (subcategoryLink != null) {

                val subcategoryId = subcategoryLink.id()

                // Example: a category listing subcategories s1 and s2 with an article linked to s3
                // keeps subCategoryID empty and subCategory null.
                if (subcategoryId != null && subCategoryIds.contains(subcategoryId)) {
                    this.subCategoryID = subcategoryId
                    subCategory =
                        SubCategoryInfo(
                            subcategoryLink,
                            this.subCategoryID
                        )
                }
            }

            // The as? cast yields null when tags is not an ArrayList; its elements are assumed to
            // be CDAEntry, and each title is read as a String.
            val slugsList = article.getField<Any>("tags") as? ArrayList<CDAEntry>

            var slugsListTemp = ArrayList<String>()

            slugsList?.forEach {
                slugsListTemp.add((it).getField("title"))
            }

            if (slugsListTemp.isNotEmpty()) {
                this.slugs = (TextUtils.join(",", slugsListTemp))
                slugArray = slugsListTemp
            } else {
                this.slugs = ""
            }

            val excludedLocation = article.getField<ArrayList<CDAEntry>>("excludedLocations")

            val excludedLocationNames = ArrayList<String>()

            excludedLocation?.forEach {

                // Linked locations without a locationName key are skipped rather than adding a
                // null name.
                if (it.rawFields().containsKey("locationName"))
                    excludedLocationNames?.add(it.getField("locationName"))
            }
            if (excludedLocationNames != null) {
                if (excludedLocationNames.size > 0)
                    excludedLocations = excludedLocationNames
            }

            val excludedRegion = article.getField<ArrayList<CDAEntry>>("excludedRegions")

            val excludedRegionNames = ArrayList<String>()

            excludedRegion?.let {
                it.forEach {
                    // Regions lacking a regionName key are skipped in the same way.
                    if(it.rawFields().containsKey("regionName"))
                        excludedRegionNames.add(it.getField("regionName"))
                }
            }

            if (excludedRegionNames != null) {
                if (excludedRegionNames.size > 0)
                    excludedRegions = excludedRegionNames
            }

            // Missing text fields become empty strings, so the non-null String properties never
            // receive null from here.
            if (article.getField<Any>("title") == null) {
                this.title = ""
            } else {
                this.title = (article.getField("title"))
            }

            val imgData = (article.getField<CDAAsset>("image"))

            if (imgData != null) {
                imgData.url()?.let { url ->
                    if (url.contains("https:"))
                        this.image = url + "?w=" + screenWidth + "&h=250"
                    else
                        this.image = "https:" + url + "?w=" + screenWidth + "&h=250"
                }
            }

            if (article.getField<Any>("content") == null) {
                this.content = ""
            } else {
                this.content = (article.getField("content"))
            }

            if (article.getField<Any>("duration") == null) {
                this.duration = 0.0
            } else {
                // The generic getField casts to the property type, so a stored value of another
                // numeric type, such as an Integer here, throws
                // ClassCastException.
                this.duration = (article.getField("duration"))
            }

            val mealTypes = article.getField<ArrayList<CDAEntry>>("mealType")
            val mealTypeNames = ArrayList<String>()

            mealTypes?.forEach {
                mealTypeNames?.add((it).getField("title"))
            }

            // Meal-type titles are joined in link order; for example, Breakfast and Lunch give
            // "Breakfast,Lunch".
            if (mealTypeNames.size > 0) {
                this.mealType = TextUtils.join(",", mealTypeNames)
            } else {
                this.mealType = ""
            }

            if (article.getField<Any>("calories") == null) {
                this.calories = 0
            } else {
                // Reading the value as Number and calling toInt accepts Integer, Long or Double. A
                // stored 120.7 becomes 120 because toInt truncates.
                this.calories = (article.getField<Any>("calories") as Number).toInt()
            }

            if (article.getField<Any>("servings") == null) {
                this.servings = 0
            } else {
                this.servings = (article.getField<Any>("servings") as Number).toInt()
            }

            // carbs, protein and fat use the typed getField like duration, so each needs a stored
            // Double.
            if (article.getField<Any>("carbs") == null) {
                this.carbs = 0.0
            } else {
                this.carbs = (article.getField("carbs"))
            }

            if (article.getField<Any>("protein") == null) {
                this.protein = 0.0
            } else {
                this.protein = (article.getField("protein"))
            }

            if (article.getField<Any>("fat") == null) {
                this.fat = 0.0
            } else {
                this.fat = (article.getField("fat"))
            }

            if (article.getField<Any>("ingredients_old") == null) {
                this.ingredients_old = ""
            } else {
                this.ingredients_old = (article.getField("ingredients_old"))
            }

            val ingredients = article.getField<Any>("ingredients") as? ArrayList<String>
            // The list is reset to empty first, so a missing, non-list or empty field still leaves
            // a non-null list. A non-empty list is assigned by reference, not copied.
            this.ingredients = ArrayList()
            ingredients?.let {
                if (it.size > 0) {
                    this.ingredients = it
                }
            }

            val nutrients = article.getField<Any>("nutrients") as? ArrayList<String>
            this.nutrients = ArrayList()
            nutrients?.let {
                if (it.size > 0) {
                    this.nutrients = it
                }
            }

            if (article.getField<Any>("directions") == null) {
                this.directions = ""
            } else {
                this.directions = (article.getField("directions"))
            }

            if (article.getField<Any>("videoUrl") == null) {
                this.videoUrl = ""
            } else {
                this.videoUrl = (article.getField("videoUrl"))
            }

            if (article.getField<Any>("liveStream") != null) {
                // The typed getField here expects a stored Boolean.
                this.liveStream = (article.getField("liveStream"))
            } else {
                this.liveStream = false
            }

            if (article.getField<Any>("mediaID") == null) {
                this.mediaID = ""
            } else {
                this.mediaID = (article.getField("mediaID"))
            }
            if (article.getField<Any>("publishDateTime") == null) {
                this.publishDateTime = ""
            } else {
                this.publishDateTime = (article.getField("publishDateTime"))
            }

            val instructorsCDAList = article.getField<ArrayList<CDAEntry>>("instructor")
            instructorsList = ArrayList<ArticleInstructorInfo>()
            // Instructors are de-duplicated by instructorName, keeping the first occurrence. Names
            // A, B, A give two entries and an instructorSlug of "A,B".
            instructorsCDAList?.forEach (
                { cda ->
                    val instructor = ArticleInstructorInfo(cda)
                    if (instructorsList?.filter { it.instructorName == instructor.instructorName }
                            ?.isEmpty() == true) {
                        instructorsList?.add(instructor)
                    }
                }
            )

            if (instructorsList != null) {
                if (instructorsList!!.size > 0) {
                    // An entry with no instructor links reaches the else branch and gets an empty
                    // instructorSlug.
                    this.instructorSlug =
                        TextUtils.join(",", instructorsList!!.map { return@map it.instructorName })
                } else {
                    this.instructorSlug = ""
                }
            }

            val intensityItem = article.getField<CDAEntry>("intensity")

            // Without an intensity link the property keeps its initial empty string. A link
            // without a title sets it to empty explicitly.
            if (intensityItem != null) {
                if (intensityItem.getField<Any>("title") == null) {
                    this.intensity = ""
                } else {
                    this.intensity = (intensityItem.getField("title"))
                }
            }

            val focusList = article.getField<ArrayList<CDAEntry>>("focus")

            var focusListNames = ArrayList<String>()
            focusList?.let {
                it.forEach {
                    val stringFocus = (it).getField<String>("title")
                    // A title whose trimmed form is already in the list is skipped, so a repeated
                    // focus link contributes its title once.
                    if (!focusListNames.contains(stringFocus.trim())) {
                        focusListNames.add(stringFocus)
                    }
                }
            }

            if (focusListNames.size > 0) {
                this.focus = (TextUtils.join(",", focusListNames))
            } else {
                this.focus = ""
            }

            val equipmentList = article.getField<ArrayList<CDAEntry>>("equipment")

            var equipmentListNames = ArrayList<String>()
            equipmentList?.let {
                it.forEach {
                    val equipment = (it).getField<String>("title")
                    // Equipment titles are de-duplicated and joined the same way as focus.
                    if (!equipmentListNames.contains(equipment.trim())) {
                        equipmentListNames.add(equipment)
                    }
                }
            }

            if (equipmentListNames.size > 0) {
                this.equipment = TextUtils.join(",", equipmentListNames)
            } else {
                this.equipment = ""
            }

            if (article.getField<Any>("audio") == null) {
                this.audio = ""
            } else {
                this.audio = (article.getField("audio"))
            }

            if (article.getField<Any>("audioBackgroundImage") == null) {
                this.audioBackgroundImage = ""
            } else {
                this.audioBackgroundImage = (article.getField("audioBackgroundImage"))
            }

            if (article.getField<Any>("exerciseOptions") == null) {
                this.exerciseOptions = ""
            } else {
                this.exerciseOptions = (article.getField("exerciseOptions"))
            }

            // The ids are assigned here, after all fields are read, and only for entries with raw
            // fields.
            this.contentTypeID = contentTypeId
            this.entryID = entryId
            if (article.getField<Any>("sortOrder") == null) {
                this.sortOrder = 0.0
            } else {
                // This is the article's own ordering value, separate from categorySortOrder taken
                // from the category.
                this.sortOrder = (article.getField("sortOrder"))
            }

            if (article.getField<Any>("previewLocked") == null) {
                this.previewLocked = false
            } else {
                // The typed getField here expects a stored Boolean; a missing value leaves
                // previewLocked false.
                this.previewLocked = (article.getField("previewLocked"))
            }

        }
    }
}
