/*
 * Holds one private session as a plain data record: its schedule and timezone, site and room,
 * instructors, price and credit cost, and booking, waitlist, check-in and payment state. Being
 * Serializable lets it be written with Java serialization, which also requires InstructorInfo to
 * be serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Only sessionImage, casualRate, creditsRequired and instructorData are var, so only these can be
 * changed after construction. Equality and copy still cover every field.
 */
data class PrivateInfo(
    val sessionID: String,
    val sessionName: String,
    var sessionImage: String,
    val sessionDate: String,
    val startTime: String,
    val endTime: String,
    var casualRate: Double,
    var creditsRequired: Int,
    var instructorData: ArrayList<InstructorInfo>,
    val duration: String,
    val siteID: String,
    val siteName: String,
    val instructor: String,
    val roomName: String,
    val bookingStatus: String,
    val resourceNumber: Int,
    val waitlistID: String,
    val checkinStatus: Boolean,
    val paymentPending: Boolean,
    val waitlistNumber: Int,
    val cancellationStatus: String,
    val address: String,
    val spotID: Int,
    val spotName: String,
    val zoomJoinURL: String,
    val mediaType: String,
    val sessionLocationType: String,
    val timezone: String
) : Serializable
