package com.solvilin.client.data.network

/**
 * Groups site, client and buddy ID strings, all three required and mutable.
 */
data class UnLinkedAccountBuddyRequest(
    var siteID: String,
    var clientID: String,
    var buddyID: String,

    )
