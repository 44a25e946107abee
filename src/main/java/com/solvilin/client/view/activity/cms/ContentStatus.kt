package com.solvilin.client.view.activity.cms

/**
 * Content progress states, each paired with the string value it carries.
 */
enum class ContentStatus(val value: String) {
    Viewed("viewed"),
    Added("added"),
    Removed("removed"),
    InProgress("inProgress"),
    Completed("completed")
}
