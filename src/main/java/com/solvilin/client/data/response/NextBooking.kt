/*
 * Holds one booking's session, site, schedule, instructor, status, payment and online-joining
 * details as plain values, with no logic of its own; dates and times are kept as strings in both
 * regular and digital forms.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Every constructor argument lacks a default, so all must be supplied. Java serialization of an
 * instance also serializes the instructorData list, so its elements must be serializable too.
 */
data class NextBooking(
    var sessionID: String,
    var bookingID: String,
    var siteName: String,
    var siteID: String,
    var sessionName: String,
    var sessionImage: String,
    var sessionDate: String,
    var startTime: String,
    var endTime: String,
    var casualRate: Double,
    var creditsRequired: Int,
    var digitalSessionDate: String,
    var digitalStartTime: String,
    var digitalEndTime: String,
    var digitalTimeZone: String,
    var instructorData: ArrayList<InstructorInfo>,
    var duration: String,
    var location: String,
    var bookingStatus: String,
    var waitlistNumber: Int,
    var roomName: String,
    val spotID: Int,
    val spotName: String,
    var instructorName: String,
    var checkinStatus: Boolean,
    var digitalLocation: Boolean,
    var paymentPending: Boolean,
    var zoomJoinURL: String,
    val sessionLocationType: String,
    val timezone: String,
    val contentID: String
) : Serializable
