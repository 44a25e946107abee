/*
 * Carries an instructor, a client and the favorite flag to send.
 */
package com.solvilin.client.data.network

data class FavoriteInstructorRequest(
    var instructorID: String, var clientID: String,var instructorStatus :Boolean
)
