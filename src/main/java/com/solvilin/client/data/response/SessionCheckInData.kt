/*
 * Bundles one session check-in's details, all as unparsed strings with no validation, and is
 * Serializable so it travels as one object.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionCheckInData(
    var sessionName : String,
    var instructorName : String,
    var bookingID : String,
    var siteName : String,
    var roomName : String,
    var sessionTime : String,
    var digitalSessionTime : String,
    var duration : String

) : Serializable
