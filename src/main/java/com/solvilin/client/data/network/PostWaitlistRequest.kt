/*
 * Carries waitlist fields as strings for joinWaitlist; the vars let callers change them before
 * sending.
 */
package com.solvilin.client.data.network

data class PostWaitlistRequest(
    var clientID:String,
    var sessionID:String,
    var sessionDate:String,
    var paymentMethod:String,
    var packageSubscriptionID:String,
    var bookingID:String,
    var buddyBookedBy:String)
