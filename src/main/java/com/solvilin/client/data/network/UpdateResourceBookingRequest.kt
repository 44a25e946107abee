/*
 * Groups the IDs for a booking update, where only spotID may be omitted, defaulting to an empty
 * string.
 */
package com.solvilin.client.data.network

data class UpdateResourceBookingRequest (
    var clientID: String,
    var bookingID: String,
    var spotID: String = "",
    var roomID: String
)
