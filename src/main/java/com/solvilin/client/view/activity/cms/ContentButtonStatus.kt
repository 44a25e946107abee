/*
 * Lists the four states that a content action button can show.
 */
package com.solvilin.client.view.activity.cms

enum class ContentButtonStatus {
    Added,
    AddToList,
    MarkAsComplete,
    Completed
}
