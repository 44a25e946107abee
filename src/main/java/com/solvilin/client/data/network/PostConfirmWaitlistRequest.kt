/*
 * Holds a waitlist entry's identifiers, a package subscription and an action.
 */
package com.solvilin.client.data.network

/**
 * The four required fields are read-only; the spot and buddy fields default to empty strings and
 * can be changed later.
 */
data class PostConfirmWaitlistRequest(val clientID: String, val waitlistID: String,
                                  val packageSubscriptionID: String, val action: String,
                                  var spotID: String = "", var spotName: String = "", var buddyBookedBy: String = "")
