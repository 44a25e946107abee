/*
 * Lists the Explore tabs a notification can open, each matched by title text against the tab list.
 */
package com.solvilin.client.view.fragment

/**
 * The Explore tab a notification opens; each value is the tab's title (R.string.tabClasses,
 * tabWorkshops, tabPrivate), which the tab list is searched for.
 */
enum class ExploreNotification(val value: String) {
    Sessions("Classes"),
    Workshops("Workshops"),
    Privates("Private")
}
