/*
 * Holds one upcoming session's details as a single value object: schedule as plain strings,
 * capacity and waitlist counts, booking and check-in state, room, spot, site and a list of
 * instructors. It is Serializable, so every field type, including InstructorInfo, must be
 * serializable too.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Equality and hashCode cover all constructor properties, and most are var, so changing one after
 * storing an instance in a hash-based collection breaks lookups.
 */
data class UpcomingInstructorSessions(
    var sessionID: String,
    var sessionName: String,
    var sessionDate: String,
    var startTime: String,
    var endTime: String,
    var digitalSessionDate: String,
    var digitalStartTime: String,
    var digitalEndTime: String,
    var digitalTimeZone: String,
    var duration: Boolean,
    var sessionType: String,
    var instructor: String,
    var capacity: Int,
    var reserved: Int,
    var remaining: Int,
    var waitlistCapacity: Int,
    var waitlistReserved: Int,
    var waitlistRemaining: Int,
    var waitlistNumber: Int,
    var sessionStatus: String,
    var bookingStatus: String,
    var ineligiblityMessage: String,
    var checkinStatus: Boolean,
    var roomID: String,
    var roomName: String,
    val spotID: Int,
    val spotName: String,
    var recurringSeries: Boolean,
    val digitalLocation: Boolean,
    val paymentPending: Boolean,
    var siteName: String,
    var siteID: String,
    val sessionLocationType: String,
    val timezone: String,
    val zoomJoinURL: String,
    var sessionImage: String,
    var casualRate: Double,
    var creditsRequired: Int,
    var instructorData: ArrayList<InstructorInfo>
) : Serializable
