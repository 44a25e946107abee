/*
 * Rows hand each star tap to the host as plain IDs plus the wished state.
 */
package com.solvilin.client.view.callbacks

/** Told when a row's star is tapped: the instructor, the favourite status asked for, its site. */
interface FavoriteInstructorListener {
    fun onSetFavoriteInstructor(instructorId: String, instructorStatus: Boolean, siteId: String)
}
