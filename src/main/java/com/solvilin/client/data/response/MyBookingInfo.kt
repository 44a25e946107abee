package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Holds one booking's session, timing, site, waitlist and spot details. Because it implements
 * Serializable, Java serialization writes every property, so each InstructorInfo in instructorData
 * must also be serializable or writing fails with NotSerializableException. The generated equals
 * and hashCode cover all properties, including the var ones, so changing a date, time or rate
 * changes an instance's hash.
 */
data class MyBookingInfo(
    val sessionID: String,
    val sessionName: String,
    var sessionImage: String,
    var sessionDate: String,
    var startTime: String,
    var endTime: String,
    var casualRate: Double,
    var creditsRequired: Int,
    var instructorData: ArrayList<InstructorInfo>,
    var digitalSessionDate: String,
    var digitalStartTime: String,
    var digitalEndTime: String,
    var digitalTimeZone: String,
    val duration: String,
    val siteID: String,
    val siteName: String,
    val instructor: String,
    val roomName: String,
    val bookingStatus: String,
    val resourceNumber: Int,
    val bookingID: String,
    val waitlistID: String,
    val checkinStatus: Boolean,
    val digitalLocation: Boolean,
    val paymentPending: Boolean,
    val waitlistNumber: Int,
    val cancellationStatus: String,
    val address: String,
    val spotID: Int,
    val spotName: String,
    val zoomJoinURL: String,
    val mediaType: String,
    val sessionLocationType: String,
    val timezone: String,
    val buddyName: String,
    val buddyID: String
) : Serializable
