/*
 * Holds one session attendance record as a serializable data class, with its booking, site,
 * schedule, digital-location, pricing, feedback and instructor fields.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Every property is a var with a default, so it can be built with no arguments and filled in
 * later. isLoading is the only flag that starts true. Java serialization of an instance only
 * succeeds if every InstructorInfo in instructorData is serializable too.
 */
data class LastAttendanceFeedbackInfo(
    var sessionID: String = "",
    var bookingID: String = "",
    var siteName: String = "",
    var siteID: String = "",
    var sessionName: String = "",
    var sessionDate: String = "",
    var startTime: String = "",
    var duration: String = "",
    var bookingStatus: String = "",
    var roomName: String = "",
    var instructorName: String = "",
    var checkinStatus: Boolean = false,
    var sessionFeedback: String = "",
    var timeZone: String = "",
    var sessionLocationType: String = "",
    var digitalLocation: Boolean = false,
    var digitalSessionDate: String = "",
    var digitalStartTime: String = "",
    var digitalTimeZone: String = "",
    var isLoading: Boolean = true,
    var casualRate: Double = 0.0,
    var creditsRequired: Int = 0,
    var instructorData: ArrayList<InstructorInfo> = arrayListOf(),
    var sessionImage: String = "") : Serializable
