/*
 * Screen kinds whose string values are matched against the instructorScreenType intent extra.
 */
package com.solvilin.client.view.activity

enum class InstructorScreenType(val value: String) {
    SessionDetail("sessionDetail"),
    CmsFeedDetail("cmsFeedDetail"),
    Home("homeFavoriteInstructor"),
    FavoriteInstructor("favoriteInstructor")
}
