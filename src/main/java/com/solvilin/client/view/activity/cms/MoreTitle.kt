package com.solvilin.client.view.activity.cms

/**
 * Kinds of more-listing, each with a string value; Videos carries "video", not "videos".
 */
enum class MoreTitle(val value: String) {
    Category("category"),
    Subcategory("subcategory"),
    Videos("video"),
    NoCase("noCase")
}
