/*
 * Groups a category's ID, name, sort order, lock flag and FeedInfo list, plus an optional tag list
 * that only the secondary constructor can set.
 */
package com.solvilin.client.data.response

import java.util.ArrayList

class CategoryFeedInfo(categoryId: String, categoryname:String, categorysortOrder: Double, feedInfoarray: ArrayList<FeedInfo>, categoryLocked: Boolean) {

    var categoryID: String
    var  categoryName: String
    var categorySortOrder: Double
    var feedInfoArray: ArrayList<FeedInfo>
    var categoryLocked: Boolean
    /**
     * Stays null after the primary constructor, and may still be null after the secondary one.
     */
    var categoryTagsArray: ArrayList<String>? = null

    init {
        categoryID = categoryId
        categoryName = categoryname
        categorySortOrder = categorysortOrder
        feedInfoArray = feedInfoarray
        this.categoryLocked = categoryLocked
    }

    /**
     * Delegates to the primary constructor so its init block assigns the other fields first, then
     * stores the tags.
     */
    constructor (categoryId: String, categoryname:String, categorysortOrder: Double, feedInfoarray: ArrayList<FeedInfo>, categoryLocked: Boolean, categoryTagsArray: ArrayList<String>?) : this(categoryId, categoryname, categorysortOrder, feedInfoarray, categoryLocked) {
        this.categoryTagsArray = categoryTagsArray
    }

}
