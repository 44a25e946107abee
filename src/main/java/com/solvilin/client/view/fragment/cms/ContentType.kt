/*
 * Five content kinds; value holds the lowercase string, which differs from the capitalised enum
 * name.
 */
package com.solvilin.client.view.fragment.cms

/**
 * The string values are the content type names sent in update requests.
 */
enum class ContentType(val value: String) {
    Article("article"),
    Video("video"),
    Audio("audio"),
    Recipe("recipe"),
    Workout("workout")
}
